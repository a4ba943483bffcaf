/*
 * Writes a small XML model to a temporary file before each test, opens a connection through the
 * driver with a HOME property, prepares a two-level path query and reads each row as
 * "process/activity". The tests check filtering by positional parameters, row limits, parameter
 * metadata, failures on missing properties or unreadable and unparsable files, bad indexes and
 * column names, and the lookup of type codes by name.
 */
package ag.carnot.oda.processmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IParameterMetaData;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.OdaException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the driver's jobs from its entry point on a model file that the test writes.
 */
public class ProcessModelDriverTest
{
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private File modelFile;

   @Before
   public void writeModel() throws Exception
   {
      // P1 holds A1 and A2 and P2 holds A3, so the unfiltered query gives three rows in file
      // order: P1/A1, P1/A2, P2/A3.
      modelFile = write("<model id='M'>"
            + "<processDefinition id='P1'><activity id='A1'/><activity id='A2'/>"
            + "</processDefinition>"
            + "<processDefinition id='P2'><activity id='A3'/></processDefinition></model>");
   }

   private File write(final String text) throws Exception
   {
      final File file = folder.newFile();
      Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
      return file;
   }

   private IConnection open(final String home) throws OdaException
   {
      final IConnection connection = new ProcessModelDriver().getConnection(null);
      final Properties properties = new Properties();
      properties.setProperty("HOME", home);
      connection.open(properties);
      return connection;
   }

   private IQuery prepare(final File file) throws OdaException
   {
      // HOME carries a JNDI path and the model file path separated by a semicolon; the failure
      // test shows that a HOME without the second part cannot be opened.
      final IQuery query = open("jndi/model;" + file.getPath()).newQuery(null);
      // Path trims each piece and drops empty ones, so the spaces and the trailing slash still
      // give exactly two columns, processDefinition and activity.
      query.prepare("processDefinition / activity/");
      return query;
   }

   private static List<String> rows(final IQuery query) throws OdaException
   {
      final IResultSet resultSet = query.executeQuery();
      final List<String> rows = new ArrayList<String>();
      while (resultSet.next())
      {
         // Column 1 is read by index and column 2 by name, so both lookup routes of the result set
         // are exercised.
         rows.add(resultSet.getString(1) + "/" + resultSet.getString("activity"));
      }
      return rows;
   }

   @Test
   public void queryFiltersLimitsAndClearsParameters() throws Exception
   {
      final IQuery query = prepare(modelFile);
      assertEquals("[P1/A1, P1/A2, P2/A3]", rows(query).toString());

      // Parameter 1 keeps only process definitions with id P1, which leaves two rows; parameter 2
      // then keeps only activity A2 below it.
      query.setString(1, "P1");
      assertEquals("[P1/A1, P1/A2]", rows(query).toString());
      query.setObject(2, "A2");
      assertEquals("[P1/A2]", rows(query).toString());

      // With the filters cleared, a limit of 1 stops next() after the first row, and a limit of 0
      // means no limit, so all three rows come back.
      query.clearInParameters();
      query.setMaxRows(1);
      assertEquals("[P1/A1]", rows(query).toString());
      query.setMaxRows(0);
      assertEquals(3, rows(query).size());
   }

   @Test
   public void parameterMetaDataNamesThePathElements() throws Exception
   {
      final IParameterMetaData metaData = prepare(modelFile).getParameterMetaData();

      assertEquals(2, metaData.getParameterCount());
      assertArrayEquals(new String[] {"processDefinition", "activity"},
            new String[] {metaData.getParameterName(1), metaData.getParameterName(2)});
   }

   @Test
   public void openFailsWithoutAReadableModel() throws Exception
   {
      try
      {
         new ProcessModelDriver().getConnection(null).open(null);
         fail();
      }
      catch (OdaException expected)
      {
         assertEquals("The connection properties are missing.", expected.getMessage());
      }

      final File missing = new File(folder.getRoot(), "none.xml");
      // Both values fail the factory's check: the first has no file part, and the second names a
      // file that does not exist.
      for (String home : new String[] {"jndi/model", "jndi/model;" + missing})
      {
         final IConnection connection = new ProcessModelDriver().getConnection(null);
         final Properties properties = new Properties();
         properties.setProperty("HOME", home);
         try
         {
            connection.open(properties);
            fail(home);
         }
         catch (OdaException expected)
         {
            assertTrue(expected.getMessage().startsWith("No readable process model file"));
         }
         // After a failed open the connection counts as closed, and creating a query on it is
         // refused.
         assertFalse(connection.isOpen());
         try
         {
            connection.newQuery(null);
            fail();
         }
         catch (OdaException expected)
         {
            assertEquals("The connection has not been opened.", expected.getMessage());
         }
      }
   }

   @Test
   public void unparsableModelFailsTheQuery() throws Exception
   {
      try
      {
         // The file exists and is readable, so it passes the factory's file check; the test
         // expects the parse error wrapped in a RuntimeException whose cause carries the message
         // about reading the model.
         prepare(write("not a model")).executeQuery();
         fail();
      }
      catch (RuntimeException expected)
      {
         assertTrue(expected.getCause().getMessage().startsWith("Cannot read the process model"));
      }
   }

   @Test
   public void queryRejectsBadParametersAndColumns() throws Exception
   {
      final IQuery query = prepare(modelFile);
      try
      {
         query.setString(3, "A1");
         fail();
      }
      catch (OdaException expected)
      {
         // The expected message gives the bounds as (0, 2), while the result set reports its
         // column bounds as (1, 2).
         assertEquals("Parameter index 3 out of bounds (0, 2).", expected.getMessage());
      }
      try
      {
         query.setString("activity", "A1");
         fail();
      }
      catch (UnsupportedOperationException expected)
      {
         // named parameters are not supported
      }
      final IResultSet resultSet = query.executeQuery();
      resultSet.next();
      try
      {
         resultSet.getString("task");
         fail();
      }
      catch (OdaException expected)
      {
         assertEquals("Unknown column task.", expected.getMessage());
      }
      try
      {
         // There are two columns, so index 3 fails checkColumnIndex before any row value is read.
         resultSet.getString(3);
         fail();
      }
      catch (OdaException expected)
      {
         assertEquals("Column index 3 out of bounds (1, 2).", expected.getMessage());
      }
   }

   @Test
   public void typeCodesAreLookedUpByNormalizedName() throws Exception
   {
      // The name is expected to be matched case-insensitively after trimming, so " string " maps
      // to VARCHAR; an unknown name throws an OdaException.
      assertEquals(Types.VARCHAR, DataTypes.getTypeCode(" string "));
      try
      {
         DataTypes.getTypeCode("text");
         fail();
      }
      catch (OdaException expected)
      {
         assertEquals("Invalid type name: text", expected.getMessage());
      }
   }
}
