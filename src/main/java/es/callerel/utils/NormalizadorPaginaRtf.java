/*
 * Repairs the page size declared in an RTF header. It reads the first \paperw, \paperh, \margl and
 * \margr values found before the first \pard. When a paper side is under two inches, or the
 * margins leave no text width, both paper values are rewritten to A4 with the same orientation.
 * Content that is not RTF, lacks either paper word or is already valid is returned as the same
 * array. ISO-8859-1 maps each byte to one char and back, so every untouched byte round-trips
 * unchanged.
 */
package es.callerel.utils;

import es.brucutu.model.Anexo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NormalizadorPaginaRtf {

    /**
     * Compared byte by byte from offset zero, so any byte before the signature makes the content
     * count as not RTF.
     */
    private static final byte[] ASSINATURA_RTF = "{\\rtf".getBytes(StandardCharsets.ISO_8859_1);

    // Lados do papel A4 em twips (1440 por polegada).
    private static final int A4_LADO_MENOR = 11906;
    private static final int A4_LADO_MAIOR = 16838;

    // Papel com algum lado menor que 2 polegadas e considerado invalido.
    private static final int MENOR_LADO_ACEITO = 2880;

    // Margem esquerda/direita assumida quando o documento nao declara \margl ou \margr.
    private static final int MARGEM_PADRAO_RTF = 1800;

    // O cabecalho vai ate o primeiro \pard que nao seja parte de uma control word mais longa.
    private static final Pattern PRIMEIRO_PARAGRAFO = Pattern.compile("\\\\pard(?![a-z])");
    /**
     * Takes a signed value of at most nine digits not followed by another digit. The largest
     * match, 999999999, fits in an int, so Integer.parseInt cannot overflow.
     */
    private static final Pattern CONTROL_WORD_DE_PAGINA =
            Pattern.compile("\\\\(paperw|paperh|margl|margr)(-?\\d{1,9})(?![0-9])");

    private NormalizadorPaginaRtf() {
    }

    /**
     * Always adds ".doc" to the name, whether or not the content was changed or is RTF at all.
     */
    public static Anexo anexoDoEditor(String nomeBase, byte[] conteudo) {
        return new Anexo(nomeBase + ".doc", normalizar(conteudo));
    }

    public static boolean ehRtf(byte[] conteudo) {
        if (conteudo == null || conteudo.length < ASSINATURA_RTF.length) {
            return false;
        }
        for (int i = 0; i < ASSINATURA_RTF.length; i++) {
            if (conteudo[i] != ASSINATURA_RTF[i]) {
                return false;
            }
        }
        return true;
    }

    public static byte[] normalizar(byte[] conteudo) {
        if (!ehRtf(conteudo)) {
            return conteudo;
        }
        String texto = new String(conteudo, StandardCharsets.ISO_8859_1);
        Map<String, ValorNoTexto> pagina = leControlWordsDoCabecalho(texto);
        ValorNoTexto largura = pagina.get("paperw");
        ValorNoTexto altura = pagina.get("paperh");
        if (largura == null || altura == null || papelValido(largura.valor, altura.valor, pagina)) {
            return conteudo;
        }

        // Equal sides count as landscape. Example: paperw 2000 and paperh 2000 become width 16838
        // and height 11906.
        boolean retrato = largura.valor < altura.valor;
        StringBuilder normalizado = new StringBuilder(texto);
        // The later value is replaced first, so the earlier value's offsets stay correct even when
        // the new number has a different length.
        ValorNoTexto primeiro = largura.inicio < altura.inicio ? largura : altura;
        ValorNoTexto ultimo = primeiro == largura ? altura : largura;
        substitui(normalizado, ultimo, novoValor(ultimo == largura, retrato));
        substitui(normalizado, primeiro, novoValor(primeiro == largura, retrato));
        return normalizado.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, ValorNoTexto> leControlWordsDoCabecalho(String texto) {
        Matcher paragrafo = PRIMEIRO_PARAGRAFO.matcher(texto);
        // Without any \pard, the whole text is treated as header.
        int fimDoCabecalho = paragrafo.find() ? paragrafo.start() : texto.length();
        Map<String, ValorNoTexto> encontrados = new HashMap<>();
        Matcher controlWord = CONTROL_WORD_DE_PAGINA.matcher(texto).region(0, fimDoCabecalho);
        while (controlWord.find()) {
            // Only the first occurrence of each word in the header counts.
            if (!encontrados.containsKey(controlWord.group(1))) {
                encontrados.put(controlWord.group(1), new ValorNoTexto(
                        controlWord.start(2), controlWord.end(2), Integer.parseInt(controlWord.group(2))));
            }
        }
        return encontrados;
    }

    private static boolean papelValido(int largura, int altura, Map<String, ValorNoTexto> pagina) {
        // Example: paperw 12240 with no margins gives 12240 - 1800 - 1800 = 8640, which is valid.
        // With margl 7000 and margr 6000 it gives -760, so the paper is rewritten to A4.
        int larguraUtil = largura - margemOuPadrao(pagina.get("margl")) - margemOuPadrao(pagina.get("margr"));
        return largura >= MENOR_LADO_ACEITO
                && altura >= MENOR_LADO_ACEITO
                && larguraUtil > 0;
    }

    private static int margemOuPadrao(ValorNoTexto margem) {
        return margem == null ? MARGEM_PADRAO_RTF : margem.valor;
    }

    private static int novoValor(boolean ehLargura, boolean retrato) {
        // A portrait width or a landscape height gets the short A4 side, and the other pairs get
        // the long side.
        return ehLargura == retrato ? A4_LADO_MENOR : A4_LADO_MAIOR;
    }

    private static void substitui(StringBuilder texto, ValorNoTexto alvo, int novoValor) {
        // The offsets cover only the digits and any minus sign, so the control word name before
        // them stays intact.
        texto.replace(alvo.inicio, alvo.fim, String.valueOf(novoValor));
    }

    /**
     * Records where a value's digits sit in the text (start inclusive, end exclusive) along with
     * the parsed number.
     */
    private static final class ValorNoTexto {
        private final int inicio;
        private final int fim;
        private final int valor;

        private ValorNoTexto(int inicio, int fim, int valor) {
            this.inicio = inicio;
            this.fim = fim;
            this.valor = valor;
        }
    }
}
