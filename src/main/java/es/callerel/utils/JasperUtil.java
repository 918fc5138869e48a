/*
 * Turns report forms into one PDF. For each form it compiles the template named by reportPath and
 * nmRelatorio, caching the result per path. It fills the template with the form's simple
 * properties as parameters and getCollection as bean rows, and appends every page after the first
 * filled report. Any Jasper, introspection, reflection or I/O failure becomes an ExceptionBusiness
 * carrying the underlying message.
 */
package es.callerel.utils;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.model.ReportModel;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gera o relatorio Jasper Report de um formulario, em PDF.
 */
public final class JasperUtil {

    /**
     * Keyed by the full template path and never cleared, so a template edited on disk after its
     * first use is not recompiled while the JVM runs; the concurrent map lets parallel calls read
     * and add without locking.
     */
    private static final Map<String, JasperReport> COMPILADOS = new ConcurrentHashMap<>();

    private JasperUtil() {
    }

    public static byte[] gerar(ReportModel formulario) {
        return gerar(Collections.singletonList(formulario));
    }

    /** Um PDF com as paginas de todos os formularios, na ordem da colecao. */
    public static byte[] gerar(Collection<? extends ReportModel> formularios) {
        try {
            // The first filled report becomes the document, which then only receives pages from
            // the later forms.
            JasperPrint documento = null;
            for (ReportModel formulario : formularios) {
                JasperPrint impressao = JasperFillManager.fillReport(compilar(formulario), parametros(formulario),
                        new JRBeanCollectionDataSource(formulario.getCollection()));
                if (documento == null) {
                    documento = impressao;
                } else {
                    for (JRPrintPage pagina : impressao.getPages()) {
                        documento.addPage(pagina);
                    }
                }
            }
            return JasperExportManager.exportReportToPdf(documento);
        } catch (JRException | IntrospectionException | ReflectiveOperationException | IOException e) {
            throw new ExceptionBusiness("Não foi possível gerar o relatório: " + e.getMessage());
        }
    }

    /** O template {@code <reportPath>/<nmRelatorio>.jrxml}: um arquivo, se existir, senao um recurso do classpath. */
    private static JasperReport compilar(ReportModel formulario) throws JRException, IOException {
        // E.g. reportPath "relatorios" and nmRelatorio "balancete" give
        // "relatorios/balancete.jrxml", while a null reportPath yields "null/balancete.jrxml".
        String caminho = formulario.getReportPath() + "/" + formulario.getNmRelatorio() + ".jrxml";
        JasperReport compilado = COMPILADOS.get(caminho);
        if (compilado == null) {
            Path arquivo = Paths.get(caminho);
            // A file at that path wins over the classpath resource of the same name, looked up
            // with a leading slash; a relative path is resolved against the working directory.
            try (InputStream template = Files.exists(arquivo) ? Files.newInputStream(arquivo)
                    : JasperUtil.class.getResourceAsStream("/" + caminho)) {
                if (template == null) {
                    throw new JRException("template não encontrado: " + caminho);
                }
                compilado = JasperCompileManager.compileReport(template);
            }
            // Two threads that miss the cache at once may both compile, and the later put simply
            // replaces the earlier result.
            COMPILADOS.put(caminho, compilado);
        }
        return compilado;
    }

    /** As propriedades simples do formulario (texto, numero, data, logico), pelo nome. */
    private static Map<String, Object> parametros(ReportModel formulario) throws IntrospectionException, ReflectiveOperationException {
        Map<String, Object> parametros = new HashMap<>();
        for (PropertyDescriptor propriedade : Introspector.getBeanInfo(formulario.getClass()).getPropertyDescriptors()) {
            Class<?> tipo = propriedade.getPropertyType();
            // Only readable properties of these types pass, so collections, the anexo and the
            // class property are left out. Inherited ones such as exercicio, codEntidade and
            // nmArquivo are included.
            if (propriedade.getReadMethod() != null && tipo != null && (tipo == String.class || Number.class.isAssignableFrom(tipo)
                    || Date.class.isAssignableFrom(tipo) || tipo == Boolean.class || tipo == boolean.class)) {
                parametros.put(propriedade.getName(), propriedade.getReadMethod().invoke(formulario));
            }
        }
        return parametros;
    }

}
