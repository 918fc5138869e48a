/*
 * Gives every database test a clean PostgreSQL database. Before the first test in a class, it
 * makes sure the test database exists on localhost and points Hibernate at it through system
 * properties. Before each test it truncates every public table, so tests never see earlier data.
 * Subclasses get helpers to insert entities in one transaction, build EntidadeModel rows and
 * extract PDF text.
 */
package es.dao;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import es.sgpm.model.EntidadeModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base dos testes com banco: o PostgreSQL de localhost, no banco transparencia_teste
 * (ou o da propriedade banco.teste; criado se faltar, com o esquema recriado pelo Hibernate e esvaziado antes de cada teste).
 */
public abstract class BancoDeTeste {

    private static final String SERVIDOR = "jdbc:postgresql://localhost:5432/";
    /**
     * The database name can be overridden with -Dbanco.teste.
     */
    private static final String BANCO = System.getProperty("banco.teste", "transparencia_teste");

    @BeforeAll
    static void prepararBanco() throws SQLException {
        // Connects to the postgres maintenance database as user postgres with an empty password,
        // because the test database may not exist yet.
        try (Connection conexao = DriverManager.getConnection(SERVIDOR + "postgres", "postgres", "");
             Statement comando = conexao.createStatement();
             ResultSet existe = comando.executeQuery("SELECT 1 FROM pg_database WHERE datname = '" + BANCO + "'")) {
            if (!existe.next()) {
                comando.execute("CREATE DATABASE " + BANCO);
            }
        }
        // Set as system properties before any Conexao is opened, so Hibernate builds its session
        // factory against the test database.
        System.setProperty("hibernate.connection.url", SERVIDOR + BANCO);
        // Hibernate's create mode drops and recreates the schema from the mappings when the
        // session factory starts.
        System.setProperty("hibernate.hbm2ddl.auto", "create");
    }

    @BeforeEach
    void esvaziarBanco() {
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            for (Object tabela : conexao.buscarSql(new ConsultaComParametros()
                    .concatenar("SELECT tablename FROM pg_tables WHERE schemaname = 'public'"))) {
                // CASCADE is needed because foreign keys between tables would otherwise block
                // truncating a referenced table; all tables go in one transaction.
                conexao.executarSql(new ConsultaComParametros().concatenar("TRUNCATE TABLE " + tabela + " CASCADE"));
            }
            conexao.commitTransaction();
        }
    }

    /**
     * Inserts in argument order within one transaction, so referenced rows must be passed before
     * the rows that point at them.
     */
    protected static void inserir(Object... entidades) {
        try (Conexao conexao = new Conexao()) {
            conexao.beginTransaction();
            for (Object entidade : entidades) {
                conexao.inserir(entidade);
            }
            conexao.commitTransaction();
        }
    }

    protected static EntidadeModel entidade(int codEntidade, String nome, boolean licenciada, Integer... exercicios) {
        EntidadeModel entidade = new EntidadeModel();
        entidade.setCodEntidade(codEntidade);
        entidade.setNome(nome);
        entidade.setLicenciada(licenciada);
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list; with no
        // exercises the list is empty.
        entidade.setExerciciosPortal(new ArrayList<>(Arrays.asList(exercicios)));
        return entidade;
    }

    protected static String textoDoPdf(byte[] pdf) throws IOException {
        PdfReader leitor = new PdfReader(pdf);
        StringBuilder texto = new StringBuilder();
        // PDF pages are numbered from 1; a newline follows each page's text.
        for (int pagina = 1; pagina <= leitor.getNumberOfPages(); pagina++) {
            texto.append(new PdfTextExtractor(leitor).getTextFromPage(pagina)).append('\n');
        }
        return texto.toString();
    }

}
