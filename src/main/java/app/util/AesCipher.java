package app.util;

import android.content.res.Resources;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.R;

/**
 * The AES key and IV of platform.getStringForAES, read from the aes_key and aes_iv settings (16
 * characters each, AES-128).
 */
public class AesCipher {
    public final SecretKeySpec keySpec;
    public final IvParameterSpec ivSpec;

    public AesCipher() {
        Resources resources = DeviceUtil.context.getResources();
        // The key is the setting's UTF-8 bytes, so 16 ASCII characters give a 128-bit key.
        keySpec = new SecretKeySpec(resources.getString(R.string.aes_key).getBytes(StandardCharsets.UTF_8), "AES");
        // The IV must be 16 bytes, the AES block size.
        ivSpec = new IvParameterSpec(resources.getString(R.string.aes_iv).getBytes(StandardCharsets.UTF_8));
    }
}
