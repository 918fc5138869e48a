/*
 * Read-only row for the PTI screen, built either from a stored record (codigo, id and both dates
 * set, erro left null) or from a send with an error (codigo and erro set, id and dates left null);
 * the constructor chosen decides which fields are filled.
 */
package es.ixnenor.business;

import es.ixnenor.types.TpServicoPtiType;

import java.util.Date;

/** Uma linha dos dados enviados (codigo: idTransparencia; id: o do PTI) ou dos erros (codigo: idTransparenciaEnvio). */
public class DadosPtiModelView {

    private final Integer codigo;
    private final TpServicoPtiType tpServico;
    private Integer id;
    private Date createdOn;
    private Date updatedOn;
    private String erro;

    public DadosPtiModelView(Integer codigo, TpServicoPtiType tpServico, Integer id, Date createdOn, Date updatedOn) {
        // Chaining with a null erro keeps the final fields assigned in one place, so a
        // stored-record row never carries an error text.
        this(codigo, tpServico, null);
        this.id = id;
        this.createdOn = createdOn;
        this.updatedOn = updatedOn;
    }

    public DadosPtiModelView(Integer codigo, TpServicoPtiType tpServico, String erro) {
        this.codigo = codigo;
        this.tpServico = tpServico;
        this.erro = erro;
    }

    public Integer getCodigo() { return codigo; }
    public TpServicoPtiType getTpServico() { return tpServico; }
    public Integer getId() { return id; }
    public Date getCreatedOn() { return createdOn; }
    public Date getUpdatedOn() { return updatedOn; }
    public String getErro() { return erro; }

}
