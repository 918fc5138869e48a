package es.brucutu.business;

/**
 * Erro de regra de negocio, com a mensagem a exibir ao usuario.
 */
public class ExceptionBusiness extends RuntimeException {

    public ExceptionBusiness(String mensagem) {
        super(mensagem);
    }

}
