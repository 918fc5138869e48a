/*
 * Holds a cargo listing: an EsMensagens that starts empty and a list of Cargo rows. Each row
 * exposes id, name, type and quantity through getters only, and neither the list nor the row
 * fields have setters.
 */
package es.brucutu.microservico;

import es.brucutu.front.mensagem.EsMensagens;

import java.util.List;

public class ListagemCargoReportModel {

    private EsMensagens esMensagens = new EsMensagens();
    private List<Cargo> listCargos;

    public EsMensagens getEsMensagens() { return esMensagens; }
    public void setEsMensagens(EsMensagens esMensagens) { this.esMensagens = esMensagens; }
    public List<Cargo> getListCargos() { return listCargos; }

    public static class Cargo {

        private String idCargo;
        private String cargo;
        private String tpCargo;
        private Integer quantidade;

        public String getIdCargo() { return idCargo; }
        public String getCargo() { return cargo; }
        public String getTpCargo() { return tpCargo; }
        public Integer getQuantidade() { return quantidade; }

    }

}
