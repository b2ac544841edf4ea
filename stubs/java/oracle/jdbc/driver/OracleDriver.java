/*
 * Stand-in for Oracle's JDBC thin driver (oracle.jdbc.driver.OracleDriver), for runs and tests on
 * machines where no Oracle server can run. It accepts jdbc:oracle:thin:@ENDERECO:PORTA:BANCO and
 * hands each connection on to an H2 server at that address and port (database BANCO) in Oracle
 * mode. Its sessions take dd/MM/yyyy text as a date, as the program's Oracle sessions did with
 * NLS_DATE_FORMAT DD/MM/YYYY: in SQL literals, in TO_DATE without a format, and in string
 * parameters bound to date columns or to places whose column H2 does not tell, BETWEEN ? AND ?
 * and a SELECT list's ? AS name (there also dd/MM/yy, the year read as Oracle's RR does). String
 * parameters bound to number columns take the decimal comma, as with NLS_NUMERIC_CHARACTERS ',.'.
 * END is a plain name, ROWID the row's id, and a nested aggregate is summed as Oracle does.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver {

    private static final String PREFIXO = "jdbc:oracle:thin:@";
    private static final Pattern DATA = Pattern.compile("(\\d{2})/(\\d{2})/(\\d{2}|\\d{4})");
    private static final Pattern TO_DATE_SEM_FORMATO = Pattern.compile("(?i)TO_DATE\\s*\\(\\s*'(\\d{2})/(\\d{2})/(\\d{4})'\\s*\\)");
    private static final Pattern DECIMAL = Pattern.compile("-?\\d+,\\d+");
    private static final Pattern LITERAL = Pattern.compile("'(\\d{2})/(\\d{2})/(\\d{4})'");
    private static final Pattern HOJE_TEXTO = Pattern.compile("(?i)TO_CHAR\\s*\\(\\s*SYSDATE\\s*,\\s*'DD/MM/YYYY'\\s*\\)");
    private static final Pattern AGREGADO_ANINHADO = Pattern.compile("(?is)(SELECT\\s+SUM\\s*\\(\\s*CASE\\s.*THEN\\s+SUM\\s*\\(.*)\\sGROUP\\s+BY\\s+[^()]*\\([^()]*\\)\\s*");

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /** The H2 URL for an Oracle thin URL host:port:sid. */
    public static String urlH2(String url) {
        String[] partes = url.substring(PREFIXO.length()).split(":");
        return "jdbc:h2:tcp://" + partes[0] + ":" + partes[1] + "/./" + partes[2]
                + ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;NON_KEYWORDS=END";
    }

    /**
     * Text dates dd/MM/yyyy in literals and in TO_DATE without a format become date literals;
     * today as dd/MM/yyyy text (stored in a date column) becomes today's date. A nested aggregate
     * SUM(CASE WHEN k ... THEN SUM(x) END) over GROUP BY k, its CASE testing only the group key k,
     * is the sum over the rows of CASE WHEN k ... THEN x END.
     */
    public static String traduzir(String sql) {
        if (sql == null) {
            return null;
        }
        Matcher aninhado = AGREGADO_ANINHADO.matcher(sql);
        if (aninhado.matches()) {
            sql = aninhado.group(1).replaceAll("(?i)THEN\\s+SUM\\s*\\(\\s*(\\w+)\\s*\\)", "THEN $1");
        }
        sql = sql.replaceAll("(?i)\\bROWID\\b", "_ROWID_");
        sql = HOJE_TEXTO.matcher(sql).replaceAll("TRUNC(SYSDATE)");
        sql = TO_DATE_SEM_FORMATO.matcher(sql).replaceAll("DATE '$3-$2-$1'");
        return LITERAL.matcher(sql).replaceAll("DATE '$3-$2-$1'");
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection con = DriverManager.getConnection(urlH2(url), info);
        return (Connection) proxy(Connection.class, con, null);
    }

    private static Object proxy(Class<?> tipo, Object alvo, String sql) {
        return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[]{tipo}, new Sessao(alvo, sql));
    }

    /** Hands every call on, translating the SQL text and dd/MM/yyyy strings bound to dates. */
    private static class Sessao implements InvocationHandler {

        private final Object alvo;
        // Declared parameter types, read at the first setString of each (H2 then gives the type of the value held).
        private final java.util.Map<Integer, Integer> tipos = new java.util.HashMap<>();
        /** The SQL of a prepared statement. */
        private final String sql;

        Sessao(Object alvo, String sql) {
            this.alvo = alvo;
            this.sql = sql;
        }

        @Override
        public Object invoke(Object p, Method m, Object[] args) throws Throwable {
            String nome = m.getName();
            if (args != null && args.length > 0 && args[0] instanceof String
                    && (nome.startsWith("prepare") || nome.startsWith("execute") || nome.equals("addBatch"))) {
                args[0] = traduzir((String) args[0]);
            }
            if (alvo instanceof PreparedStatement && nome.equals("setString") && args[1] != null) {
                int tipo = tipos.computeIfAbsent((Integer) args[0], i -> tipoParametro((PreparedStatement) alvo, i, sql));
                Matcher d = DATA.matcher(((String) args[1]).trim());
                if (d.matches() && (tipo == Types.DATE || tipo == Types.TIMESTAMP || tipo == Types.TIMESTAMP_WITH_TIMEZONE || tipo == Types.NULL)) {
                    String ano = d.group(3).length() == 2 ? (d.group(3).compareTo("50") < 0 ? "20" : "19") + d.group(3) : d.group(3);
                    args[1] = ano + "-" + d.group(2) + "-" + d.group(1);
                } else if (DECIMAL.matcher(((String) args[1]).trim()).matches() && tipo == Types.NUMERIC) {
                    args[1] = ((String) args[1]).trim().replace(',', '.');
                }
            }
            Object r;
            try {
                r = m.invoke(alvo, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
            if (r instanceof Statement && Statement.class.isAssignableFrom(m.getReturnType())) {
                return proxy(m.getReturnType(), r, nome.startsWith("prepare") ? (String) args[0] : null);
            }
            return r;
        }
    }

    /**
     * The place's type; NULL for BETWEEN ? AND ? and a SELECT list's ? AS name, where the value goes
     * to a column that H2 does not tell (it gives text of precision 0).
     */
    private static int tipoParametro(PreparedStatement ps, int indice, String sql) {
        try {
            ParameterMetaData md = ps.getParameterMetaData();
            if (md.getParameterType(indice) == Types.VARCHAR && md.getPrecision(indice) == 0 && sql != null) {
                int lugar = -1;
                for (int i = 0; i < indice; i++) {
                    lugar = sql.indexOf('?', lugar + 1);
                }
                String antes = sql.substring(0, lugar).toUpperCase(), depois = sql.substring(lugar + 1).toUpperCase();
                if (antes.matches("(?s).*\\sBETWEEN\\s*(\\?\\s*AND\\s*)?") || depois.matches("(?s)\\s*AS\\s.*")) {
                    return Types.NULL;
                }
            }
            return md.getParameterType(indice);
        } catch (SQLException ex) {
            return Types.OTHER;
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIXO);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 11;
    }

    @Override
    public int getMinorVersion() {
        return 2;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
