package es.integracaoalmoxarifado.retorno;

public class IntegracaoCentroCustoRespostaVO extends IntegracaoDepositoRespostaVO {
}
