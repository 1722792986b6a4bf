/*
 * Verifies a Play purchase in two steps: generatePublicKey turns the Base64 X.509 key into an RSA
 * PublicKey, then verifyPurchase decodes the Base64 signature and checks it against the bytes of
 * the signed data. The class holds no state and both methods are static.
 */
package chat.meme.inke.pay.google;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed by the app's Play billing key (RSA, SHA1withRSA over the
 * original JSON).
 */
public class Security {

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Missing data, a wrong signature or an unusable signature gives false; a key that cannot be
     * decoded throws IOException.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // Null or empty inputs are rejected before any decoding, so no key parsing happens for
        // them.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // The key is parsed before the signature is decoded, so a bad key throws IOException even
        // when the signature is bad too.
        PublicKey key = generatePublicKey(base64PublicKey);
        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 makes decode throw IllegalArgumentException,
            // which is reported as false.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is a platform problem rather than a bad purchase, so it is
            // thrown unchecked instead of being returned as false.
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            return false;
        }
    }

    /**
     * A malformed key spec and invalid Base64 both become an IOException carrying the cause's
     * text; a missing RSA factory is thrown unchecked.
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }
}
