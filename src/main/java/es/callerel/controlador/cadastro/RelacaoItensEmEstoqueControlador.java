/*
 * Drives the stock items report and its lookup fields, drawing on one of two data sources per
 * entity. When isAlmoxarifadoWebAtivo is true for the chosen entity, deposits, cost centers,
 * product names and report rows come through IntegracaoAlmoxarifadoWebRest. Otherwise they come
 * from the database through EntidadeBO, RequisicaoCompraProdutoReportBO and
 * RelacaoItensEmEstoqueReportBO. processa validates the form, copies report settings from the
 * session, loads the data and attaches a Jasper-generated file as an Anexo. Database access opens
 * a no-argument Conexao per method in try-with-resources.
 */
package es.callerel.controlador.cadastro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.model.Anexo;
import es.brucutu.utils.TreatDate;
import es.contabilidade.business.cadastro.RelacaoItensEmEstoqueReportBO;
import es.contabilidade.business.cadastro.RelacaoItensEmEstoqueReportModel;
import es.dao.Conexao;
import es.esportal.common.business.EntidadeBO;
import es.esportal.scp.business.licitacoescontratoscompras.RequisicaoCompraProdutoReportBO;
import es.integracaoalmoxarifado.IntegracaoAlmoxarifadoBO;
import es.integracaoalmoxarifado.IntegracaoAlmoxarifadoWebRest;
import es.integracaoalmoxarifado.envio.IntegracaoCentroCustoVO;
import es.integracaoalmoxarifado.envio.IntegracaoDepositoVO;
import es.integracaoalmoxarifado.envio.IntegracaoProdutoVO;
import es.integracaoalmoxarifado.envio.IntegracaoRelatorioVO;
import es.integracaoalmoxarifado.retorno.IntegracaoCentroCustoRespostaVO;
import es.integracaoalmoxarifado.retorno.IntegracaoDepositoRespostaVO;
import es.integracaoalmoxarifado.retorno.IntegracaoProdutoRespostaVO;
import es.integracaoalmoxarifado.retorno.IntegracaoRelatorioDepositoRespostaVO;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.ProdutoModel;
import es.sgpm.model.SalDepositoModel;
import es.callerel.utils.JasperUtil;
import es.utilitarios.sessao.UsuarioSessao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class RelacaoItensEmEstoqueControlador {

    public RelacaoItensEmEstoqueReportModel obterFormulario(RelacaoItensEmEstoqueReportModel formulario) {
        if (formulario == null) {
            formulario = new RelacaoItensEmEstoqueReportModel();
        }
        // Entities are always loaded. The deposit list depends on codEntidade, and for a null
        // entity it comes back empty with not even a blank option.
        formulario.setEntidades(buscarEntidadesLicenciadas());
        formulario.setDepositos(buscarDepositos(formulario));
        return formulario;
    }

    /**
     * A new IntegracaoAlmoxarifadoBO is built on every call, so one request can run this check
     * several times. Without an entity, the answer is false and the database path is used.
     */
    private Boolean isAlmoxarifadoWebAtivo(RelacaoItensEmEstoqueReportModel formulario) {
        if (formulario.getCodEntidade() != null) {
            IntegracaoAlmoxarifadoBO i = new IntegracaoAlmoxarifadoBO(formulario.getCodEntidade());
            return i.isAlmoxarifadoWebAtivo();
        }
        return false;
    }

    public RelacaoItensEmEstoqueReportModel processa(RelacaoItensEmEstoqueReportModel formulario, UsuarioSessao usuarioSessao) {
        formulario.setEsMensagens(this.validarRequisicao(formulario));
        if (formulario.getEsMensagens().contemAvisoOuErro()) {
            return formulario;
        }
        // One connection is opened before the branch and serves the report BO on either path.
        try (Conexao conexao = new Conexao()) {
            formulario.setReportPath(usuarioSessao.getPastaJasperPro());
            formulario.setNmOperadorLogado(usuarioSessao.getNome());
            formulario.setImagePath(usuarioSessao.getDsPathLogoEntidade());

            if (formulario.getCodEntidade() == null) {
                formulario.setCodEntidade(usuarioSessao.getCodEntidade());
            }

            // On the web path, the rows fetched from the service, which may be null, are handed to
            // processServico together with the form.
            if (isAlmoxarifadoWebAtivo(formulario)) {
                List<IntegracaoRelatorioDepositoRespostaVO> lista = buscarRelatorioServico(formulario);

                formulario = new RelacaoItensEmEstoqueReportBO(conexao).processServico(formulario, lista);
                // The error is added to the form's existing messages instead of replacing them,
                // and no Anexo is set in that case.
                if (formulario.getIntegracaoDepositos().isEmpty()) {
                    formulario.getEsMensagens().adicionarNovoErro("Não existem dados para este relatório.");
                } else {
                    // The attachment takes the file name from getNmArquivo and its content from
                    // the report JasperUtil builds from the whole form.
                    formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
                }
            } else {
                formulario = new RelacaoItensEmEstoqueReportBO(conexao).process(formulario);
                if (formulario.getItensEmEstoque().isEmpty()) {
                    formulario.getEsMensagens().adicionarNovoErro("Não existem dados para este relatório.");
                } else {
                    formulario.setAnexo(new Anexo(formulario.getNmArquivo(), JasperUtil.gerar(formulario)));
                }
            }
        }

        return formulario;
    }

    /**
     * A null entity gives an empty list. The web path supplies its own blank first option.
     */
    public List<OpcaoParaSelect> buscarDepositos(RelacaoItensEmEstoqueReportModel formulario) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        if (formulario.getCodEntidade() == null) {
            return opcoes;
        }

        if (isAlmoxarifadoWebAtivo(formulario)) {
            return buscarDepositosServico(formulario);
        }

        opcoes.add(new OpcaoParaSelect("", ""));

        try (Conexao conexao = new Conexao()) {
            // The double cast turns the raw collection from getDepositosDaEntidade into typed
            // deposits. The value is idDeposito and the label is "local code - local name".
            for (SalDepositoModel deposito : (Collection<SalDepositoModel>) (Collection) new EntidadeBO(conexao).getDepositosDaEntidade(formulario.getCodEntidade())) {
                opcoes.add(new OpcaoParaSelect(deposito.getIdDeposito(), deposito.getLocal().getPk().getCodLocal() + " - " + deposito.getLocal().getNome()));
            }
        }
        return opcoes;
    }

    /**
     * Cost centers come only from the web service. On the database path, or when the entity or
     * deposit is missing, the list is empty with no blank option.
     */
    public List<OpcaoParaSelect> buscarCentroCusto(RelacaoItensEmEstoqueReportModel formulario) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        if (formulario.getCodEntidade() == null) {
            return opcoes;
        }
        if (formulario.getIdDeposito() == null) {
            return opcoes;
        }

        if (isAlmoxarifadoWebAtivo(formulario)) {
            return buscarCentroCustoServico(formulario);
        }

        return opcoes;
    }

    /**
     * On the database path, a product code with no match returns null. Otherwise the product's
     * name is returned.
     */
    public String buscaProduto(RelacaoItensEmEstoqueReportModel formulario) {
        if (isAlmoxarifadoWebAtivo(formulario)) {
            return buscarProdutoServico(formulario);
        }

        try (Conexao conexao = new Conexao()) {
            ProdutoModel produto = new RequisicaoCompraProdutoReportBO(conexao).buscaProdutoPorCodigo(formulario.getCodProduto());
            if (produto == null) {
                return null;
            }
            return produto.getNome();
        }
    }

    /**
     * The entity and the balance date are both required, each reported as a not-null error under
     * its field label.
     */
    private EsMensagens validarRequisicao(RelacaoItensEmEstoqueReportModel formulario) {
        EsMensagens esMensagens = new EsMensagens();

        if (formulario.getCodEntidade() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Entidade");
        }

        if (formulario.getDtSaldo() == null) {
            esMensagens.adicionarNovoErroNaoNulo("Saldo em");
        }

        return esMensagens;
    }

    /**
     * Unlike the deposit lists, this list has no blank first option.
     */
    private List<OpcaoParaSelect> buscarEntidadesLicenciadas() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        try (Conexao conexao = new Conexao()) {
            for (EntidadeModel entidade : (Collection<EntidadeModel>) (Collection) new EntidadeBO(conexao).getEntidadesLicenciadas()) {
                opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
            }
        }
        return opcoes;
    }

    public List<OpcaoParaSelect> buscarDepositosServico(RelacaoItensEmEstoqueReportModel formulario) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        if (formulario.getCodEntidade() == null) {
            return opcoes;
        }

        opcoes.add(new OpcaoParaSelect("", ""));

        IntegracaoAlmoxarifadoWebRest i = new IntegracaoAlmoxarifadoWebRest(formulario.getCodEntidade());
        IntegracaoDepositoVO vo = new IntegracaoDepositoVO();
        // The service request carries today's date, formatted by TreatDate.
        vo.setData(TreatDate.formatar(new Date()));

        IntegracaoDepositoVO resultado = i.getDeposito(vo);
        // A null response or null option list leaves only the blank option.
        if (resultado != null && resultado.getOpcoes() != null) {
            for (IntegracaoDepositoRespostaVO deposito : resultado.getOpcoes()) {
                opcoes.add(new OpcaoParaSelect(deposito.getCodigo(), deposito.getTexto()));
            }
        }

        return opcoes;
    }

    /**
     * There is no null-entity check here. buscarCentroCusto checks both the entity and the deposit
     * before calling this.
     */
    public List<OpcaoParaSelect> buscarCentroCustoServico(RelacaoItensEmEstoqueReportModel formulario) {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();

        opcoes.add(new OpcaoParaSelect("", ""));

        IntegracaoAlmoxarifadoWebRest i = new IntegracaoAlmoxarifadoWebRest(formulario.getCodEntidade());
        IntegracaoCentroCustoVO vo = new IntegracaoCentroCustoVO();
        vo.setData(TreatDate.formatar(new Date()));
        // The request carries today's date plus the chosen deposit id.
        vo.setIdDeposito(formulario.getIdDeposito());

        IntegracaoCentroCustoVO resultado = i.getCentroCusto(vo);
        if (resultado != null && resultado.getOpcoes() != null) {
            for (IntegracaoCentroCustoRespostaVO deposito : resultado.getOpcoes()) {
                opcoes.add(new OpcaoParaSelect(deposito.getCodigo(), deposito.getTexto()));
            }
        }

        return opcoes;
    }

    public String buscarProdutoServico(RelacaoItensEmEstoqueReportModel formulario) {
        if (formulario.getCodEntidade() != null) {
            IntegracaoAlmoxarifadoWebRest i = new IntegracaoAlmoxarifadoWebRest(formulario.getCodEntidade());
            IntegracaoProdutoVO vo = new IntegracaoProdutoVO();
            vo.setData(TreatDate.formatar(new Date()));
            // Without a product code, the request goes out with only the date.
            if (formulario.getCodProduto() != null) {
                vo.setCodigoProduto(formulario.getCodProduto().toString());
            }

            IntegracaoProdutoVO resultado = i.getProduto(vo);
            // Only the first returned option is used. The "codigoInt - " prefix is stripped from
            // its text. For example, codigoInt 15 and text "15 - Parafuso" give "Parafuso".
            if (resultado != null && resultado.getOpcoes() != null && !resultado.getOpcoes().isEmpty()) {
                String texto = resultado.getOpcoes().get(0).getTexto();
                String codigoProduto = resultado.getOpcoes().get(0).getCodigoInt() + " - ";
                return texto.replace(codigoProduto, "");
            }
        }
        return null;
    }

    /**
     * Unlike the lookups, the report request uses the form's balance date instead of today. The
     * deposit and cost center ids are passed as they are on the form.
     */
    public List<IntegracaoRelatorioDepositoRespostaVO> buscarRelatorioServico(RelacaoItensEmEstoqueReportModel formulario) {
        if (formulario.getCodEntidade() != null) {
            IntegracaoAlmoxarifadoWebRest i = new IntegracaoAlmoxarifadoWebRest(formulario.getCodEntidade());
            IntegracaoRelatorioVO vo = new IntegracaoRelatorioVO();
            vo.setData(TreatDate.formatar(formulario.getDtSaldo()));
            vo.setIdDeposito(formulario.getIdDeposito());
            vo.setIdCentroCusto(formulario.getIdCentroCusto());
            if (formulario.getCodProduto() != null) {
                // The typed product code is turned into the service's product id by a separate
                // product query, made only when a code is present.
                vo.setIdProduto(buscarIdProdutoServico(formulario));
            }
            IntegracaoRelatorioVO resultado = i.getRelatorio(vo);
            if (resultado != null) {
                // The result is null when there is no entity or no response, and processa passes
                // that null on to processServico.
                return resultado.getDepositos();
            }
        }
        return null;
    }

    /**
     * This returns getCodigo of the first match, not the getCodigoInt used to strip the name
     * prefix. It returns null without an entity, without a product code, or when nothing matches.
     */
    private String buscarIdProdutoServico(RelacaoItensEmEstoqueReportModel formulario) {
        if (formulario.getCodEntidade() != null) {
            IntegracaoAlmoxarifadoWebRest i = new IntegracaoAlmoxarifadoWebRest(formulario.getCodEntidade());
            IntegracaoProdutoVO vo = new IntegracaoProdutoVO();
            vo.setData(TreatDate.formatar(new Date()));
            if (formulario.getCodProduto() != null) {
                vo.setCodigoProduto(formulario.getCodProduto().toString());
                IntegracaoProdutoVO resultado = i.getProduto(vo);
                if (resultado != null && resultado.getOpcoes() != null && !resultado.getOpcoes().isEmpty()) {
                    return resultado.getOpcoes().get(0).getCodigo();
                }
            }
        }
        return null;
    }

}
