package es.contabilidade.business;

public final class ContabilidadeUtil {

    private ContabilidadeUtil() {
    }

    /** Se o link leva a um endereco externo (http ou https), e nao a uma tela do portal. */
    public static boolean ehLink(String link) {
        return link != null && link.trim().toLowerCase().matches("https?://.*");
    }

}
