/*
 * Holds the rows of a staff listing as a replaceable list of Servidor, each exposing name, person
 * type and cargo through getters only; the list is null until set.
 */
package es.brucutu.microservico.quadrofuncional;

import java.util.List;

public class QuadroFuncionalRelatorio {

    private List<Servidor> listQuadroFuncial;

    public List<Servidor> getListQuadroFuncial() { return listQuadroFuncial; }
    public void setListQuadroFuncial(List<Servidor> listQuadroFuncial) { this.listQuadroFuncial = listQuadroFuncial; }

    public static class Servidor {

        private String nome;
        private String tipoPessoa;
        private String cargo;

        public String getNome() { return nome; }
        public String getTipoPessoa() { return tipoPessoa; }
        public String getCargo() { return cargo; }

    }

}
