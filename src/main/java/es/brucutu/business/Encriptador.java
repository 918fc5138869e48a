package es.brucutu.business;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.security.GeneralSecurityException;
import java.util.Base64;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Encriptacao reversivel das senhas guardadas: AES/CTR com a chave configurada, em Base64. Mantem o tamanho:
 * uma senha de ate 21 caracteres (bytes em UTF-8) fica menor que os 32 de um MD5.
 */
public class Encriptador {

    /** A chave da propriedade de sistema "encriptador.chave" (16 bytes); sem ela, a que as senhas ja guardadas usam. */
    private static final SecretKeySpec CHAVE = new SecretKeySpec(System.getProperty("encriptador.chave", "EsPortalTranspar").getBytes(UTF_8), "AES");
    private static final IvParameterSpec VETOR = new IvParameterSpec("VetorDoPortal-ES".getBytes(UTF_8));

    /**
     * CTR adds no padding, so the cipher bytes match the UTF-8 bytes one for one. Base64 then
     * writes 4 characters per 3 bytes: 21 bytes become 28 characters.
     */
    public String encripta(String texto) {
        return Base64.getEncoder().encodeToString(cifrar(Cipher.ENCRYPT_MODE, texto.getBytes(UTF_8)));
    }

    /**
     * In CTR, decrypting is the same operation with the same key and vector. Text that is not
     * Base64 throws IllegalArgumentException.
     */
    public String desencripta(String encriptado) {
        return new String(cifrar(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encriptado)), UTF_8);
    }

    /**
     * A new Cipher per call, because Cipher instances hold state and are not thread-safe.
     */
    private static byte[] cifrar(int modo, byte[] dados) {
        try {
            Cipher cifra = Cipher.getInstance("AES/CTR/NoPadding");
            cifra.init(modo, CHAVE, VETOR);
            return cifra.doFinal(dados);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

}
