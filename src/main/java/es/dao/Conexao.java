package es.dao;

import es.sgpm.model.OperadorModel;
import es.utilitarios.sessao.UsuarioSessao;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.query.Query;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Uma sessao do Hibernate sobre o banco do portal. As configuracoes vem do hibernate.cfg.xml;
 * qualquer propriedade de sistema "hibernate.*" as sobrepoe.
 */
public class Conexao implements AutoCloseable {

    /**
     * One factory per JVM, built on first use and shared by every Conexao.
     */
    private static SessionFactory fabrica;

    private final Session sessao;
    private final UsuarioSessao usuarioSessao;
    private OperadorModel operador;

    public Conexao() {
        // The cast picks the UsuarioSessao constructor, since a bare null matches both
        // one-argument constructors.
        this((UsuarioSessao) null);
    }

    /** Uma conexao que grava em nome do usuario da sessao. */
    public Conexao(UsuarioSessao usuarioSessao) {
        this.usuarioSessao = usuarioSessao;
        // Every Conexao holds an open session until close(), so use it in try-with-resources.
        this.sessao = fabrica().openSession();
    }

    /** Uma conexao que grava em nome do operador. */
    public Conexao(OperadorModel operador) {
        // Delegates so the session is opened; usuarioSessao stays null and the operator is fixed
        // here.
        this();
        this.operador = operador;
    }

    /**
     * Synchronized so that concurrent first calls build only one factory.
     */
    private static synchronized SessionFactory fabrica() {
        if (fabrica == null) {
            Configuration configuracao = new Configuration().configure();
            // Applied after configure(), so system properties override the values read from
            // hibernate.cfg.xml.
            System.getProperties().forEach((nome, valor) -> {
                if (nome.toString().startsWith("hibernate.")) {
                    configuracao.setProperty(nome.toString(), valor.toString());
                }
            });
            fabrica = configuracao.buildSessionFactory();
        }
        return fabrica;
    }

    public <T> T buscar(Class<T> classe, Object id) {
        // Session.get takes a Serializable id; an id that isn't one throws ClassCastException.
        return sessao.get(classe, (java.io.Serializable) id);
    }

    /** Executa a consulta HQL. */
    @SuppressWarnings("unchecked")
    public <T> List<T> buscar(ConsultaComParametros consulta) {
        // Without a result class the query is untyped, so projections of several columns come back
        // as Object[] rows.
        Query<?> query = consulta.getClasseResultado() == null ? sessao.createQuery(consulta.getTexto())
                : sessao.createQuery(consulta.getTexto(), consulta.getClasseResultado());
        return (List<T>) comParametros(query, consulta).list();
    }

    /** O primeiro resultado da consulta HQL, ou null. */
    public <T> T buscarPrimeiroResultado(ConsultaComParametros consulta) {
        List<T> resultado = buscar(consulta);
        // The whole list is read just to return its first element.
        return resultado.isEmpty() ? null : resultado.get(0);
    }

    /** Executa a consulta em SQL nativo. */
    @SuppressWarnings("unchecked")
    public <T> List<T> buscarSql(ConsultaComParametros consulta) {
        return (List<T>) comParametros(sessao.createNativeQuery(consulta.getTexto()), consulta).list();
    }

    public <T> List<T> listar(Class<T> classe) {
        return sessao.createQuery("FROM " + classe.getName(), classe).list();
    }

    public void inserir(Object entidade) {
        registrarAtualizacao(entidade);
        registrarOperador(entidade);
        // No transaction is opened here. The write happens in whatever transaction the caller
        // began and commits.
        sessao.save(entidade);
    }

    /** Com merge: esta sessao pode ja ter lido a linha. */
    public void atualizar(Object entidade) {
        registrarAtualizacao(entidade);
        registrarOperador(entidade);
        // merge copies the state onto the instance already in this session. The managed copy it
        // returns is discarded, so the argument stays detached.
        sessao.merge(entidade);
    }

    /** Executa um comando em SQL nativo (insert, update, delete). */
    public int executarSql(ConsultaComParametros consulta) {
        return comParametros(sessao.createNativeQuery(consulta.getTexto()), consulta).executeUpdate();
    }

    public void beginTransaction() {
        sessao.beginTransaction();
    }

    public void commitTransaction() {
        sessao.getTransaction().commit();
    }

    public void rollbackTransaction() {
        if (sessao.getTransaction().isActive()) {
            sessao.getTransaction().rollback();
        }
    }

    @Override
    public void close() {
        // Rolls back anything left uncommitted, so leaving out commitTransaction discards the
        // writes.
        rollbackTransaction();
        sessao.close();
    }

    private static Query<?> comParametros(Query<?> query, ConsultaComParametros consulta) {
        for (Map.Entry<String, Object> parametro : consulta.getParametros().entrySet()) {
            query.setParameter(parametro.getKey(), parametro.getValue());
        }
        return query;
    }

    /** Grava a data da atualizacao nas entidades que a guardam (a coluna dataAtualizacao). */
    private void registrarAtualizacao(Object entidade) {
        try {
            // Any public setDataAtualizacao(Date) is called, with the server's current time.
            entidade.getClass().getMethod("setDataAtualizacao", Date.class).invoke(entidade, new Date());
        } catch (NoSuchMethodException e) {
            // a entidade nao guarda a data da atualizacao
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grava o operador da conexao (ou o do usuario da sessao) nas entidades que o guardam (a coluna operadorAtualizador). */
    private void registrarOperador(Object entidade) {
        try {
            var setOperadorAtualizador = entidade.getClass().getMethod("setOperadorAtualizador", OperadorModel.class);
            // The operator is looked up once, only for entities that store it, and kept for the
            // life of the connection.
            if (operador == null && usuarioSessao != null && usuarioSessao.getCodigoOperador() != null) {
                operador = buscar(OperadorModel.class, usuarioSessao.getCodigoOperador());
            }
            // Without an operator the entity's current value is left untouched.
            if (operador != null) {
                setOperadorAtualizador.invoke(entidade, operador);
            }
        } catch (NoSuchMethodException e) {
            // a entidade nao guarda o operador
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

}
