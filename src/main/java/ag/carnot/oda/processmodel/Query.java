package ag.carnot.oda.processmodel;

import ag.carnot.reporting.LogUtils;
import ag.carnot.reporting.Logger;
import ag.carnot.reporting.metamodel.Path;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;

import org.eclipse.datatools.connectivity.oda.IParameterMetaData;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;
import org.eclipse.datatools.connectivity.oda.SortSpec;
import org.eclipse.datatools.connectivity.oda.spec.QuerySpecification;

/**
 * Implementation of the IQuery interface. Handles query options and parameters, and
 * serves as a factory for the ResultSet.
 */

public class Query implements IQuery
{
   /**
    * Logger.
    */
   private static final Logger log = LogUtils.getLogger(Query.class);

   /**
    * Default value for the maximum result rows returned by this query object.
    */
   private static final int DEFAULT_MAX_ROWS = 1000;

   /**
    * The path expression of this query.
    */
   private Path path;

   /**
    * The maximum number of rows, which will be returned by this {@link Query} object.
    */
   private int maxRows;

   /**
    * The connection object.
    */
   private Connection connection;

   /**
    * The ResultSetMetaData object.
    */
   private ResultSetMetaData resultSetMetaData = null;

   /**
    * The parameter values for this query object.
    */
   private Object[] parameterValues;

   /**
    * The constructor For Query.
    * 
    * @param jndiPath : the jndi path for the service object
    * @param connection : the connection creating this query
    */
   Query(final String jndiPath, final Connection connection) throws OdaException
   {
      // The JNDI path is only logged; the query reads the model through the connection instead.
      if (log.isDebugEnabled())
      {
         log.debug("JNDI Path: " + jndiPath);
      }

      this.connection = connection;
      // Every query starts with a limit of 1000 rows until setMaxRows changes it.
      this.maxRows = DEFAULT_MAX_ROWS;
   }

   /**
    * 
    * Prepares a query for execution in this dataSource. This method needs not be called
    * for simple queries that will be executed once, or if a more basic API that
    * delegates preparation has been invoked.
    * 
    * @param queryText the expression phrased in a data source query language
    * 
    */
   @Override
   public void prepare(final String queryText) throws OdaException
   {
      LogUtils.enterApi(log, "prepare()");

      try
      {
         log.debug("=> prepare(" + queryText + ")");

         // prepare() must run before any setter, getMetaData, getParameterMetaData or
         // executeQuery, since path and parameterValues stay null until here. Preparing again
         // replaces the parameter array, dropping values set earlier.
         this.path = new Path(queryText);
         // There is one slot per path parameter; for a path of size 3 the valid ids are 1 to 3,
         // stored in slots 0 to 2.
         this.parameterValues = new Object[path.getSize()];
         // This is built from the same path, so the metadata matches what executeQuery evaluates.
         this.resultSetMetaData = new ResultSetMetaData(path);
      }
      finally
      {
         LogUtils.exitApi(log, "prepare()");
      }
   }

   @Override
   public void setAppContext(final Object context) throws OdaException
   {
      // The context is only logged; nothing is stored.
      if (log.isDebugEnabled())
      {
         log.debug("setAppContext(" + context + ")");
      }

      // TODO: Set the application context here
   }

   @Override
   public void setProperty(final String name, final String value) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         // The property is only logged and has no effect on the query.
         log.debug("setProperty(" + name + ", " + value + ")");
      }

      // TODO: Set the property here
   }

   @Override
   public void close() throws OdaException
   {
      // Nothing is released; path, metadata and parameter values stay set after close().
      log.debug("close()");

      // TODO: close the query
   }

   @Override
   public void setMaxRows(final int maxRows) throws OdaException
   {
      log.debug("setMaxRows(" + maxRows + ")");

      // Any int is accepted, including zero and negative values.
      this.maxRows = maxRows;
   }

   @Override
   public int getMaxRows() throws OdaException
   {
      log.debug("getMaxRows()");

      return this.maxRows;
   }

   @Override
   public IResultSetMetaData getMetaData() throws OdaException
   {
      log.debug("getMetaData()");

      // This is null until prepare() has run.
      return this.resultSetMetaData;
   }

   @Override
   public IResultSet executeQuery() throws OdaException
   {
      LogUtils.enterApi(log, "executeQuery()");

      try
      {
         // Each call evaluates the path against the model again, passing the values in position
         // order; unset slots are passed as null. Model lookup failures arrive as RuntimeException
         // from getModel(). The result set returns at most maxRows rows (0: no limit).
         final ResultSet resultSet = new ResultSet(this.resultSetMetaData,
               path.evaluateAgainstModel(connection.getModel(), parameterValues));
         resultSet.setMaxRows(maxRows);
         return resultSet;
      }
      finally
      {
         LogUtils.exitApi(log, "executeQuery()");
      }
   }

   @Override
   public void clearInParameters() throws OdaException
   {
      log.debug("clearInParameters()");

      // Every stored value is set back to null; the array keeps its size.
      Arrays.fill(parameterValues, null);
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setNull(final String parameterName) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setNull(" + parameterName + ")");
      }

      // Only the positional setters store values; every name-based setter throws this unchecked
      // exception.
      throw new UnsupportedOperationException();
   }

   @Override
   public void setNull(final int parameterId) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setNull(" + parameterId + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         // Ids are one-based: with 3 parameters, 0 and 4 are rejected here. Calling before
         // prepare() throws NullPointerException at parameterValues.length instead.
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      // Id 1 maps to slot 0.
      parameterValues[parameterId - 1] = null;
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setBoolean(final String parameterName, final boolean value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setBoolean(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setBoolean(final int parameterId, final boolean value) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setBoolean(" + parameterId + ", " + value + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      // The value is stored boxed, since the array holds Objects for path evaluation.
      parameterValues[parameterId - 1] = Boolean.valueOf(value);
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setInt(final String parameterName, final int value) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setInt(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setInt(final int parameterId, final int value) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setInt(" + parameterId + ", " + value + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      parameterValues[parameterId - 1] = new Integer(value);
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setDouble(final String parameterName, final double value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setDouble(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setDouble(final int parameterId, final double value) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setDouble(" + parameterId + ", " + value + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      parameterValues[parameterId - 1] = new Double(value);
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setBigDecimal(final String parameterName, final BigDecimal value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setBigDecimal(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setBigDecimal(final int parameterId, final BigDecimal value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setBigDecimal(" + parameterId + ", " + value + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      // A null value is stored as is, with the same effect as setNull.
      parameterValues[parameterId - 1] = value;
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setString(final String parameterName, final String value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setString(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setString(final int parameterId, final String value) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setString(" + parameterId + ", " + value + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      // Strings are stored unconverted; ParameterMetaData reports every parameter as string type
      // regardless of the setter used.
      parameterValues[parameterId - 1] = value;
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setDate(final String parameterName, final Date value) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setDate(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setDate(final int parameterId, final Date value) throws OdaException
   {
      log.debug("=> setDate(" + parameterId + ", " + value + ")");

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      parameterValues[parameterId - 1] = value;
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setTime(final String parameterName, final Time value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setTime(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setTime(final int parameterId, final Time value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setTime(" + parameterId + ", " + value + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      parameterValues[parameterId - 1] = value;
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setTimestamp(final String parameterName, final Timestamp value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setTimestamp(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setTimestamp(final int parameterId, final Timestamp value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setTimestamp(" + parameterId + ", " + value + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      parameterValues[parameterId - 1] = value;
   }

   /**
    * The whole named parameter interface is not supported from the driver itself, so an
    * UnsupportedOperationException will be thrown.
    * 
    * @throws UnsupportedOperationException since this method is not implemented
    */
   @Override
   public void setObject(final String parameterName, final Object value)
         throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setObject(" + parameterName + ", " + value + ")");
      }

      throw new UnsupportedOperationException();
   }

   @Override
   public void setObject(final int parameterId, final Object value) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("setObject(" + parameterId + ", " + value + ")");
      }

      /*
       * see: getParameterCount() of ParameterMetaData
       */
      if ((parameterId < 1) || (parameterId > parameterValues.length))
      {
         throw new OdaException("Parameter index " + parameterId
               + " out of bounds (0, " + parameterValues.length + ").");
      }

      parameterValues[parameterId - 1] = value;
   }

   @Override
   public int findInParameter(final String parameterName) throws OdaException
   {
      if (log.isDebugEnabled())
      {
         log.debug("findInParameter(" + parameterName + ")");
      }

      // Every name resolves to position 1, whether or not the prepared path has parameters.
      return 1;
   }

   @Override
   public IParameterMetaData getParameterMetaData() throws OdaException
   {
      log.debug("getParameterMetaData()");

      // A new metadata object is created per call over the current path; before prepare() it wraps
      // null.
      return new ParameterMetaData(path);
   }

   /**
    * This method is unimplemented.
    * 
    * @param sortSpec the SortSpec object that defines the multi-column sort specification
    * @throws UnsupportedOperationException
    * 
    */
   @Override
   public void setSortSpec(final SortSpec sortSpec) throws OdaException
   {
      log.debug("setSortSpec()");

      throw new UnsupportedOperationException();
   }

   /**
    * This method is unimplemented.
    * 
    * @return a SortSpec object that defines the multi-column sort specification
    * @throws UnsupportedOperationException
    * 
    */
   @Override
   public SortSpec getSortSpec() throws OdaException
   {
      log.debug("getSortSpec()");

      throw new UnsupportedOperationException();
   }

   /**
    * This method is unimplemented.
    * 
    * @param querySpec the specification of the query
    * @throws UnsupportedOperationException always
    */
   @Override
   public void setSpecification(final QuerySpecification querySpec) throws OdaException
   {
      log.debug("setSpecification()");

      throw new UnsupportedOperationException();
   }

   /**
    * No query specification is kept.
    * 
    * @return null
    */
   @Override
   public QuerySpecification getSpecification()
   {
      log.debug("getSpecification()");

      return null;
   }

   /**
    * This method is unimplemented.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public String getEffectiveQueryText()
   {
      log.debug("getEffectiveQueryText()");

      throw new UnsupportedOperationException();
   }

   /**
    * This method is unimplemented.
    * 
    * @throws UnsupportedOperationException always
    */
   @Override
   public void cancel() throws OdaException
   {
      log.debug("cancel()");

      throw new UnsupportedOperationException();
   }
}
