/*
 * Connects to the URL in the first argument, lists every table through the database metadata, and
 * prints each table's column count taken from the result of a SELECT * on it.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/** The README's example: a JDBC client of the LDAP driver. */
public class DriverExample {
    public static void main(String[] args) throws Exception {
        try (Connection connection = DriverManager.getConnection(args[0], new Properties());
             Statement statement = connection.createStatement();
             ResultSet tables = connection.getMetaData().getTables(null, null, "%", null)) {
            while (tables.next()) {
                // In getTables results, column 3 is the table name.
                String table = tables.getString(3);
                // The one statement is reused for every table, and each result set closes before
                // the next query runs.
                try (ResultSet rows = statement.executeQuery("SELECT * FROM " + table)) {
                    System.out.println(table + ": " + rows.getMetaData().getColumnCount() + " columns");
                }
            }
        }
    }
}
