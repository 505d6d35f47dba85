/*
 * Loads a resource by id through a util.sdk.core.probe.ResourceLoader created in the constructor,
 * after rejecting a null context and passing the id to SecurityChecks.checkFlags.
 */
package util.data;

import android.content.Context;

import java.io.InputStream;

import util.diagnostics.probe.SecurityChecks;

public final class ResourceLoader
{
	private static final String tag = null;

	private util.sdk.core.probe.ResourceLoader reader;

	
	
	
	public ResourceLoader()
	{
		initReader();
	}
	
	
	
	
	
	
	
	public Object load(Context context, int id) throws DataException
	{
		// The call delegates with no input stream.
		Object resource = loadResource(context, id, null);
			
		
		
		
		return resource;
	}
	
	public Object loadResource(Context context, int id, InputStream is) throws DataException
	{
		// Error code 103 marks a missing context, and this check runs before the id reaches
		// SecurityChecks or the reader.
		if (context == null) { throw new DataException(103, null); }
		
		
		
		SecurityChecks.checkFlags(id);

		Object resource = reader.load(context, id, is);
		
		
		

		return resource;
		
	}
	
	
	
	
	
	private void initReader()
	{
		reader = new util.sdk.core.probe.ResourceLoader();
	}
}
