/*
 * Backing state for the PTI screen, with plain getters and setters only: the selected service and
 * start date with the rows listed for them, the ids of the record or send row in focus, an
 * editable copy of the endpoint parameters, and the option lists for the two enum selects.
 */
package es.ixnenor.business;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.EsMensagens;
import es.ixnenor.types.TpPtiAtividadeType;
import es.ixnenor.types.TpServicoPtiType;

import java.util.Date;
import java.util.List;

/** A tela do PTI: os parametros do endpoint e, por servico, o envio manual e os dados enviados desde dataInicial. */
public class FormularioPti {

    /**
     * Created eagerly so the screen can add messages without a null check.
     */
    private EsMensagens esMensagens = new EsMensagens();
    private TpServicoPtiType tpServico;
    private Date dataInicial;
    /**
     * Rows of DadosPtiModelView, which may mix stored-record rows and error rows.
     */
    private List<DadosPtiModelView> collection;
    /**
     * Select options for the service, of the kind TpServicoPtiType.getOpcoes returns.
     */
    private List<OpcaoParaSelect> tpServicosPtiList;
    /**
     * Key of a PtiTransparenciaModel row, the value a stored-record row carries as codigo.
     */
    private Integer idTransparencia;
    /**
     * Key of a PtiTransparenciaEnvioModel row, the value an error row carries as codigo.
     */
    private Integer idTransparenciaEnvio;
    /**
     * From here through tpPtiAtividade the fields mirror PtiParametrosModel field for field.
     */
    private Integer idParametros;
    private String endPoint;
    private String usuario;
    private String senha;
    /**
     * Minutes between periodic sends, as in PtiParametrosModel.
     */
    private Integer intervaloExecucao;
    private TpPtiAtividadeType tpPtiAtividade;
    /**
     * Select options for the activity flag, of the kind TpPtiAtividadeType.getOpcoes returns.
     */
    private List<OpcaoParaSelect> tpPtiAtividadeList;

    public EsMensagens getEsMensagens() { return esMensagens; }
    public void setEsMensagens(EsMensagens esMensagens) { this.esMensagens = esMensagens; }
    public TpServicoPtiType getTpServico() { return tpServico; }
    public void setTpServico(TpServicoPtiType tpServico) { this.tpServico = tpServico; }
    public Date getDataInicial() { return dataInicial; }
    public void setDataInicial(Date dataInicial) { this.dataInicial = dataInicial; }
    public List<DadosPtiModelView> getCollection() { return collection; }
    public void setCollection(List<DadosPtiModelView> collection) { this.collection = collection; }
    public List<OpcaoParaSelect> getTpServicosPtiList() { return tpServicosPtiList; }
    public void setTpServicosPtiList(List<OpcaoParaSelect> tpServicosPtiList) { this.tpServicosPtiList = tpServicosPtiList; }
    public Integer getIdTransparencia() { return idTransparencia; }
    public void setIdTransparencia(Integer idTransparencia) { this.idTransparencia = idTransparencia; }
    public Integer getIdTransparenciaEnvio() { return idTransparenciaEnvio; }
    public void setIdTransparenciaEnvio(Integer idTransparenciaEnvio) { this.idTransparenciaEnvio = idTransparenciaEnvio; }
    public Integer getIdParametros() { return idParametros; }
    public void setIdParametros(Integer idParametros) { this.idParametros = idParametros; }
    public String getEndPoint() { return endPoint; }
    public void setEndPoint(String endPoint) { this.endPoint = endPoint; }
    public String getUsuario() { return usuario; }
    public void setUsuario(String usuario) { this.usuario = usuario; }
    public String getSenha() { return senha; }
    public void setSenha(String senha) { this.senha = senha; }
    public Integer getIntervaloExecucao() { return intervaloExecucao; }
    public void setIntervaloExecucao(Integer intervaloExecucao) { this.intervaloExecucao = intervaloExecucao; }
    public TpPtiAtividadeType getTpPtiAtividade() { return tpPtiAtividade; }
    public void setTpPtiAtividade(TpPtiAtividadeType tpPtiAtividade) { this.tpPtiAtividade = tpPtiAtividade; }
    public List<OpcaoParaSelect> getTpPtiAtividadeList() { return tpPtiAtividadeList; }
    public void setTpPtiAtividadeList(List<OpcaoParaSelect> tpPtiAtividadeList) { this.tpPtiAtividadeList = tpPtiAtividadeList; }

}
