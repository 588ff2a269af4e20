/*
 * Loads Properties from the stream, decoded with the named charset; the stream is left open.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesLoader 
{
	// nacte properties v danem kodovani
	public static Properties loadProperties(InputStream in, String charset) throws IOException
	{
		Properties p = new Properties();
		p.load(new InputStreamReader(in, charset));
		return p;
	}
}
