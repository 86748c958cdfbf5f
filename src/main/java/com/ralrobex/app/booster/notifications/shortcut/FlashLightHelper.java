package com.ralrobex.app.booster.notifications.shortcut;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.ralrobex.app.booster.CleanApplication;

public class FlashLightHelper {

    /**
     * Below API 23, opens the camera only to read the flash mode and then releases it. On API 23
     * and later it does nothing.
     */
    public static void checkFlashLightStatus()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Camera camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            String flashMode = parameters.getFlashMode();

            String logMessage = "checkFlashLightStatus: " + flashMode;

            camera.release();
        }
    }
    /**
     * From API 23, sets the torch mode on every back-facing camera that has a flash. Earlier
     * versions set the flash mode through the old Camera API.
     */
    public static void setFlashLight(boolean b)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) CleanApplication.getContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] ids = cameraManager.getCameraIdList();
                for (String id : ids) {
                    CameraCharacteristics c = cameraManager.getCameraCharacteristics(id);
                    Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

                    Integer lensFacing = c.get(CameraCharacteristics.LENS_FACING);

                    // Either characteristic may be absent, so both are null-checked before
                    // unboxing.
                    if (flashAvailable != null && flashAvailable) {
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                            cameraManager.setTorchMode(id, b);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Camera camera;
            Camera.Parameters parameters;
            try {
                // Throws if the camera is busy or missing; the catch below only prints the error.
                camera = Camera.open();
                parameters = camera.getParameters();

                if (b) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }

                camera.setParameters(parameters);
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
