package es.slc.model;

import es.sgpm.model.FornecedorModel;
import es.sgpm.model.LicitacaoModel;

import javax.persistence.*;
import java.math.BigDecimal;

/**
 * Um lance de um fornecedor numa rodada de um pregao ou RDC: por item (nrItem) ou por lote (nrItem nulo),
 * em valor ou, na apuracao pelo maior desconto, em percentual de desconto.
 */
@Entity
@Table(name = "LICITACAOLANCE")
public class LicitacaoLanceModel {

    @Id
    private Integer idLicitacaoLance;
    @Embedded
    private LicitacaoModel.PK licitacao;
    @ManyToOne(optional = false)
    @JoinColumn(name = "codFornecedor")
    private FornecedorModel fornecedor;
    private Integer nrLote;
    private Integer nrItem;
    private Integer rodada;
    private BigDecimal valor;
    private BigDecimal percentualDesconto;

    public Integer getNrLote() { return nrLote; }
    public Integer getNrItem() { return nrItem; }
    public Integer getRodada() { return rodada; }
    public BigDecimal getValor() { return valor; }
    public BigDecimal getPercentualDesconto() { return percentualDesconto; }

}
