/*
 * Collects messages of the three Mensagem types in the order they are added. The query methods
 * scan that list, and toString joins only the errors, so callers add messages while validating and
 * then test contemErro or read listarMensagens.
 */
package es.brucutu.front.mensagem;

import java.util.ArrayList;
import java.util.List;

/**
 * Mensagens de validacao e de resultado exibidas ao usuario.
 */
public class EsMensagens {

    private final List<Mensagem> mensagens = new ArrayList<>();

    /** O erro de campo obrigatorio; uma frase inteira (terminada em ponto) vai como esta. */
    public void adicionarNovoErroNaoNulo(String rotuloCampo) {
        // A label gets the standard suffix, e.g. "Nome" becomes "Nome é de preenchimento
        // obrigatório.", while text already ending in a period is kept as is.
        adicionarNovoErro(rotuloCampo.endsWith(".") ? rotuloCampo : rotuloCampo + " é de preenchimento obrigatório.");
    }

    public void adicionarNovoErro(String mensagem) {
        mensagens.add(new Mensagem(Mensagem.Tipo.ERRO, mensagem));
    }

    public void adicionarNovoErro(String mensagem, Exception e) {
        // The exception text follows after one space, and a null getMessage() adds the word
        // "null".
        adicionarNovoErro(mensagem + " " + e.getMessage());
    }

    public void adicionarNovoAviso(String mensagem) {
        mensagens.add(new Mensagem(Mensagem.Tipo.AVISO, mensagem));
    }

    public void adicionarNovoSucesso(String mensagem) {
        mensagens.add(new Mensagem(Mensagem.Tipo.SUCESSO, mensagem));
    }

    public void adicionarNovoSucessoInsercao() {
        adicionarNovoSucesso("Registro incluído com sucesso.");
    }

    public void adicionarNovoSucessoAtualizacao() {
        adicionarNovoSucesso("Registro alterado com sucesso.");
    }

    public boolean contemErro() {
        for (Mensagem mensagem : mensagens) {
            if (mensagem.isErro()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for any AVISO or ERRO, and false when the list is empty or holds only SUCESSO.
     */
    public boolean contemAvisoOuErro() {
        for (Mensagem mensagem : mensagens) {
            if (mensagem.getTipo() != Mensagem.Tipo.SUCESSO) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter these messages.
     */
    public List<Mensagem> listarMensagens() {
        return mensagens;
    }

    /** Os textos dos erros, um por linha. */
    @Override
    public String toString() {
        StringBuilder texto = new StringBuilder();
        for (Mensagem mensagem : mensagens) {
            if (mensagem.isErro()) {
                // A newline goes only between errors, so a single error yields its text alone and
                // no errors yield "".
                texto.append(texto.length() == 0 ? "" : "\n").append(mensagem.getMensagem());
            }
        }
        return texto.toString();
    }

}
