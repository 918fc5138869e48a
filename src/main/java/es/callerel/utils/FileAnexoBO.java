package es.callerel.utils;

import es.brucutu.business.ExceptionBusiness;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Descompacta os anexos guardados em zip.
 */
public class FileAnexoBO {

    /** O conteudo da primeira entrada do zip. */
    public byte[] unZipBytes(byte[] zipado) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipado))) {
            zip.getNextEntry();
            return zip.readAllBytes();
        } catch (IOException e) {
            throw new ExceptionBusiness("Não foi possível descompactar o arquivo: " + e.getMessage());
        }
    }

}
