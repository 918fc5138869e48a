package es.brucutu.business.login;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A senha como os sistemas a conferem: o MD5 (32 caracteres hexadecimais) do login seguido da senha.
 */
public class CriaSenhaServico {

    public String criarSenhaCriptografada(String login, String senha) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest((login + senha).getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
