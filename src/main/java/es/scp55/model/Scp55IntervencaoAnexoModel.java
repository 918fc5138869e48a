/*
 * A file attached to an intervention through a plain idIntervencao column, with its name and raw
 * bytes.
 */
package es.scp55.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SCP55_INTERVENCAOANEXO")
public class Scp55IntervencaoAnexoModel {

    @Id
    private Integer idIntervencaoAnexo;
    private Integer idIntervencao;
    private String nomeArquivo;
    private byte[] arquivo;

    public Integer getIdIntervencaoAnexo() { return idIntervencaoAnexo; }
    public String getNomeArquivo() { return nomeArquivo; }
    public byte[] getArquivo() { return arquivo; }

}
