package com.ralrobex.app.booster.notifications.shortcut;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.ralrobex.app.booster.CleanApplication;

public class FlashLightHelper {

    /**
     * Below API 23, the camera that holds the torch on; released when the torch is turned off.
     */
    private static Camera torchCamera;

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

            camera.release();
        }
    }
    /**
     * From API 23, sets the torch mode on every back-facing camera that has a flash. Earlier
     * versions set the flash mode through the old Camera API and keep the camera open while the
     * torch is on. Returns false when the camera could not be reached.
     */
    public static boolean setFlashLight(boolean on)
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
                            cameraManager.setTorchMode(id, on);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Camera.Parameters parameters;
            try {
                // Throws if the camera is busy or missing; the catch below releases it and fails.
                if (torchCamera == null) {
                    torchCamera = Camera.open();
                }
                parameters = torchCamera.getParameters();

                if (on) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }

                torchCamera.setParameters(parameters);
                if (!on) {
                    torchCamera.release();
                    torchCamera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (torchCamera != null) {
                    torchCamera.release();
                    torchCamera = null;
                }
                return false;
            }
        }
        return true;
    }

}
