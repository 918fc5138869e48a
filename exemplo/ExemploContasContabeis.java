/*
 * Runs the contas contábeis screen from the command line. It builds a session named "Exemplo",
 * gets the blank form from the controller and prints its valid exercises. It then fills exercício
 * and entidade from the arguments, lists the entities publishable for that exercise and calls
 * processa. Each returned message is printed, and any anexo is written to the working directory
 * under its own name.
 */
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.front.mensagem.Mensagem;
import es.callerel.controlador.cadastro.ContasContabeisControlador;
import es.esportal.scp.business.cadastro.ListaPlanoContasReportModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Exemplo: a tela "Contas contábeis" como o front end a chama, no banco configurado.
 * Argumentos: exercicio e codigo da entidade; grava o PDF no diretorio atual.
 */
public class ExemploContasContabeis {

    public static void main(String[] args) throws Exception {
        UsuarioSessao sessao = new UsuarioSessao();
        sessao.setNome("Exemplo");
        ContasContabeisControlador controlador = new ContasContabeisControlador();

        ListaPlanoContasReportModel formulario = controlador.obterFormulario(null, sessao);
        System.out.println("Exercícios válidos: " + formulario.getExerciciosValidos());
        // A non-numeric argument makes Integer.valueOf throw NumberFormatException, and a missing
        // one leaves the field null.
        formulario.setExercicio(args.length > 0 ? Integer.valueOf(args[0]) : null);
        formulario.setCodEntidade(args.length > 1 ? Integer.valueOf(args[1]) : null);
        for (OpcaoParaSelect opcao : controlador.getEntidadesPublicaveisPorExercicio(formulario.getExercicio(), sessao)) {
            System.out.println("Entidade: " + opcao.getValor() + " " + opcao.getRotulo());
        }

        formulario = controlador.processa(formulario, sessao);
        for (Mensagem mensagem : formulario.getEsMensagens().listarMensagens()) {
            System.out.println(mensagem.getMensagem());
        }
        if (formulario.getAnexo() != null) {
            // Files.write replaces any existing file of that name.
            Files.write(Paths.get(formulario.getAnexo().getNome()), formulario.getAnexo().getConteudo());
            System.out.println("Gravado: " + formulario.getAnexo().getNome());
        }
    }

}
