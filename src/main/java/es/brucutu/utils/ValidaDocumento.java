package es.brucutu.utils;

/**
 * Confere os digitos verificadores de CPF e CNPJ (pontuacao ignorada).
 */
public final class ValidaDocumento {

    private ValidaDocumento() {
    }

    public static boolean ehCpfValido(String documento) { return ehValido(documento, 11, 11); }
    public static boolean ehCnpjValido(String documento) { return ehValido(documento, 14, 9); }

    /** Os digitos, sem serem todos iguais, terminam nos dois verificadores calculados da base. */
    private static boolean ehValido(String documento, int tamanho, int pesoMaximo) {
        String digitos = TreatNull.getString(documento).replaceAll("\\D", "");
        if (digitos.length() != tamanho || digitos.matches("(\\d)\\1*")) {
            return false;
        }
        String calculado = digitos.substring(0, tamanho - 2);
        calculado += digitoVerificador(calculado, pesoMaximo);
        calculado += digitoVerificador(calculado, pesoMaximo);
        return calculado.equals(digitos);
    }

    /** Modulo 11 com pesos de 2 a pesoMaximo da direita para a esquerda (recomecando em 2). */
    private static int digitoVerificador(String base, int pesoMaximo) {
        int soma = 0;
        int peso = 2;
        for (int i = base.length() - 1; i >= 0; i--) {
            soma += (base.charAt(i) - '0') * peso;
            peso = peso == pesoMaximo ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

}
