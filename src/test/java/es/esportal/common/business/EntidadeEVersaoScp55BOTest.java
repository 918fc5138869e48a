/*
 * Checks two portal business objects on the test database. EntidadeBO must list only licensed
 * entities, ordered by code, and give the portal exercises newest first, for all entities or for
 * one. VersaoScp55BO must throw when the installed SCP55 version is lower than the one a screen
 * requires, and accept an equal version.
 */
package es.esportal.common.business;

import es.brucutu.business.ExceptionBusiness;
import es.dao.BancoDeTeste;
import es.dao.Conexao;
import es.scp55.model.Scp55VersaoModel;
import es.sgpm.model.EntidadeModel;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EntidadeEVersaoScp55BOTest extends BancoDeTeste {

    @Test
    void soEntidadesLicenciadasEExerciciosDoControleDoPortal() {
        // Entities are inserted out of code order, so the ordering checked below comes from the
        // query.
        inserir(entidade(2, "Câmara", true, 2022, 2024), entidade(1, "Prefeitura", true, 2023), entidade(3, "Sem licença", false, 2025));
        try (Conexao conexao = new Conexao()) {
            EntidadeBO bo = new EntidadeBO(conexao);
            List<EntidadeModel> licenciadas = bo.getEntidadesLicenciadas();
            assertEquals(2, licenciadas.size());
            assertEquals(List.of(1, 2), List.of(licenciadas.get(0).getCodEntidade(), licenciadas.get(1).getCodEntidade()));
            // The union of the licensed entities' exercises, newest first; the unlicensed entity's
            // 2025 is left out.
            assertEquals(List.of(2024, 2023, 2022), bo.getExerciciosValidosPortal());
            assertEquals(List.of(2024, 2022), bo.getExerciciosValidosPortal(2));
            // The unlicensed entity gets an empty list rather than an exception.
            assertEquals(List.of(), bo.getExerciciosValidosPortal(3));
        }
    }

    @Test
    void versaoInstaladaInferiorRecusaATela() {
        try (Conexao conexao = new Conexao()) {
            VersaoScp55BO bo = new VersaoScp55BO(conexao);
            // With no version rows installed, the check already fails.
            assertThrows(ExceptionBusiness.class, () -> bo.mostrarMsgExceptionVersaoInferior(1020));

            Scp55VersaoModel anterior = new Scp55VersaoModel();
            anterior.setNrVersao(1002);
            Scp55VersaoModel atual = new Scp55VersaoModel();
            atual.setNrVersao(1019);
            inserir(anterior, atual);
            // The highest installed version is 1019, so requiring 1020 fails, and the message
            // names both numbers.
            ExceptionBusiness erro = assertThrows(ExceptionBusiness.class, () -> bo.mostrarMsgExceptionVersaoInferior(1020));
            assertTrue(erro.getMessage().contains("1020") && erro.getMessage().contains("1019"), erro.getMessage());
            // A required version equal to the installed one passes.
            assertDoesNotThrow(() -> bo.mostrarMsgExceptionVersaoInferior(1019));
        }
    }

}
