/*
 * Stand-in for the app's missing native-lib (NdkUtils): the real library holds a hidden token and
 * API host; this one has the same two functions and gives no value.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_ralrobex_app_booster_NdkUtils_getToken(JNIEnv *env, jclass type) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_ralrobex_app_booster_NdkUtils_getApiHost(JNIEnv *env, jclass type) {
    return NULL;
}
