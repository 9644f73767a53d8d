/*
 * Encrypts a UTF-8 string with Bouncy Castle's SM2Engine: the hex key is decoded to a point on the
 * named curve, the engine is set up for encryption with a fresh SecureRandom, and the ciphertext
 * bytes are hex-encoded.
 */
package com.evdanix.signature.encrypt;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SM2 (sm2p256v1) public-key encryption of request payloads: the public key is an uncompressed
 * point in hex, the result is the C1C3C2 ciphertext in hex.
 */
public class SM2Util {
    public static String encrypt(String publicKeyHex, String plainText) {
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            // The domain is built from the named curve's curve, generator, order and cofactor.
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
            ECPublicKeyParameters key = new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(publicKeyHex)), domain);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // true selects encryption; the random source makes each call's output differ, even for
            // the same input and key.
            engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
            byte[] data = plainText.getBytes(StandardCharsets.UTF_8);
            return Hex.toHexString(engine.processBlock(data, 0, data.length));
        } catch (Exception e) {
            // Any failure, such as bad hex or a point not on the curve, returns an empty string
            // instead of throwing.
            return "";
        }
    }
}
