/*
 * Carries the filters and results of the in-stock items report. There are two result lists, one
 * from the database query and one from the web warehouse system. Both start empty, and the
 * getCollection override chooses between them. The deposit options feed the deposit select. The
 * name "RelacaoItensEmEstoque" is passed to the ReportModel constructor.
 */
package es.contabilidade.business.cadastro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.ReportModel;
import es.integracaoalmoxarifado.retorno.IntegracaoRelatorioDepositoRespostaVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Itens em estoque na data do saldo: das tabelas do banco ou do sistema web de almoxarifado.
 */
public class RelacaoItensEmEstoqueReportModel extends ReportModel {

    private List<OpcaoParaSelect> depositos;
    private Integer idDeposito;
    private Integer idCentroCusto;
    private Integer codProduto;
    private Date dtSaldo;
    /**
     * Starts empty, so getCollection has a list to return even when process never ran.
     */
    private List<IntegracaoRelatorioDepositoRespostaVO> itensEmEstoque = new ArrayList<>();
    /**
     * Must not be null when getCollection runs; processServico replaces a null with an empty list.
     */
    private List<IntegracaoRelatorioDepositoRespostaVO> integracaoDepositos = new ArrayList<>();

    public RelacaoItensEmEstoqueReportModel() {
        super("RelacaoItensEmEstoque");
    }

    public List<OpcaoParaSelect> getDepositos() { return depositos; }
    public void setDepositos(List<OpcaoParaSelect> depositos) { this.depositos = depositos; }
    public Integer getIdDeposito() { return idDeposito; }
    public void setIdDeposito(Integer idDeposito) { this.idDeposito = idDeposito; }
    public Integer getIdCentroCusto() { return idCentroCusto; }
    public void setIdCentroCusto(Integer idCentroCusto) { this.idCentroCusto = idCentroCusto; }
    public Integer getCodProduto() { return codProduto; }
    public void setCodProduto(Integer codProduto) { this.codProduto = codProduto; }
    public Date getDtSaldo() { return dtSaldo; }
    public void setDtSaldo(Date dtSaldo) { this.dtSaldo = dtSaldo; }
    public List<IntegracaoRelatorioDepositoRespostaVO> getItensEmEstoque() { return itensEmEstoque; }
    public void setItensEmEstoque(List<IntegracaoRelatorioDepositoRespostaVO> itensEmEstoque) { this.itensEmEstoque = itensEmEstoque; }
    public List<IntegracaoRelatorioDepositoRespostaVO> getIntegracaoDepositos() { return integracaoDepositos; }
    public void setIntegracaoDepositos(List<IntegracaoRelatorioDepositoRespostaVO> integracaoDepositos) { this.integracaoDepositos = integracaoDepositos; }
    /**
     * Returns the service list whenever it has rows, and otherwise the database list. Example:
     * three rows from the service give those three rows; none give the rows from process, or an
     * empty list.
     */
    @Override
    public List<IntegracaoRelatorioDepositoRespostaVO> getCollection() { return integracaoDepositos.isEmpty() ? itensEmEstoque : integracaoDepositos; }

}
