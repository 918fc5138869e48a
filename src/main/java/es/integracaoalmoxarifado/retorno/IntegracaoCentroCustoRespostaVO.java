package es.integracaoalmoxarifado.retorno;

/** Uma opcao de centro de custo: codigo e texto, como a de deposito. */
public class IntegracaoCentroCustoRespostaVO extends IntegracaoDepositoRespostaVO {
}
