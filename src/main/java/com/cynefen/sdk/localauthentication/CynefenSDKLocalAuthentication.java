/*
 * Singleton that checks for and runs a biometric prompt using CynefenSDK's context. getInstance
 * refuses until CynefenSDK has a context, and both methods read that context again on every call.
 * Results go to listeners: -1100 unavailable, -1101 nothing enrolled, -1102 cancelled or prompt
 * error.
 */
package com.cynefen.sdk.localauthentication;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import com.cynefen.sdk.CynefenSDK;
import com.cynefen.sdk.CynefenSDKInitializationException;
import com.cynefen.sdk.localauthentication.enums.BiometricResult;
import com.cynefen.sdk.localauthentication.interfaces.IOnAuthenticationListener;
import com.cynefen.sdk.localauthentication.interfaces.IOnCanAuthenticateListener;
import com.cynefen.sdk.model.CynefenError;

/**
 * The device owner's biometric check (the framework's BiometricManager and BiometricPrompt),
 * asked before an exchange with a two-factor access point. Needs Android 10.
 */
public class CynefenSDKLocalAuthentication {
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed object
     * published by another thread.
     */
    private static volatile CynefenSDKLocalAuthentication instance = null;
    private static final Object LOCK = new Object();

    /**
     * Only checks that CynefenSDK has a context at creation; a failed attempt leaves instance null
     * so a later call can retry.
     */
    private CynefenSDKLocalAuthentication() throws CynefenSDKInitializationException {
        if (CynefenSDK.getInstance().getContext() == null) {
            throw new CynefenSDKInitializationException("CynefenSDK was not initialized. Please call CynefenSDK.getInstance().init()");
        }
    }

    /**
     * The outer check skips the lock once created; the inner one stops two threads that both saw
     * null from building two instances.
     */
    public static CynefenSDKLocalAuthentication getInstance() throws CynefenSDKInitializationException {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CynefenSDKLocalAuthentication();
                }
            }
        }

        return instance;
    }

    /**
     * Succeeds when the device has biometric hardware with a biometric enrolled.
     */
    @SuppressWarnings("deprecation")
    public void canAuthenticate(IOnCanAuthenticateListener listener) {
        // Below Android 10 the BiometricManager system service is absent, so the call fails early
        // with -1100.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            listener.onFailed(new CynefenError("Biometric authentication is not available on this device", -1100));
            return;
        }
        BiometricManager biometricManager = CynefenSDK.getInstance().getContext().getSystemService(BiometricManager.class);
        // Android 11 and later ask for weak biometrics explicitly; Android 10 only has the
        // deprecated no-argument check.
        int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                : biometricManager.canAuthenticate();
        switch (result) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                listener.onSuccess(BiometricResult.SUCCESS);
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                listener.onFailed(new CynefenError("No biometric is enrolled on this device", -1101));
                break;
            default:
                listener.onFailed(new CynefenError("Biometric authentication is not available on this device", -1100));
                break;
        }
    }

    /**
     * Shows the system's biometric prompt; cancelling the signal closes it as a failure. The
     * listener hears the outcome on the main thread.
     */
    public void authenticate(CancellationSignal cancellationSignal, IOnAuthenticationListener listener) {
        Context context = CynefenSDK.getInstance().getContext();
        // Tapping Cancel reports -1102 directly, on the main thread, through the button's own
        // listener.
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle("Confirm it's you")
                .setNegativeButton("Cancel", context.getMainExecutor(),
                        (dialog, which) -> listener.onFailed(new CynefenError("Authentication cancelled", -1102)))
                .build();
        // Only success and error are handled; a single failed attempt is left to the prompt, which
        // stays open for a retry.
        prompt.authenticate(cancellationSignal, context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                listener.onSuccess();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // The system's error text is passed through unchanged, so messages vary while the
                // code stays -1102.
                listener.onFailed(new CynefenError(String.valueOf(errString), -1102));
            }
        });
    }
}
