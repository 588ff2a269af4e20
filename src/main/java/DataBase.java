/**
 * Holds the owning MyBase and a flag that records whether the data came from a file; the
 * one-argument constructor clears the flag.
 */
public class DataBase 
{

	boolean isloadedfromfile = false;
	
	// rodic objekt
	protected MyBase myParentBase;
	
	
	public DataBase( MyBase base )
	{
		myParentBase = base;
		isloadedfromfile = false;
	}
	
	public DataBase( MyBase base,boolean isloaded )
	{
		myParentBase = base;
		isloadedfromfile = isloaded;
	}
	
	/**
	 * vraci rodice
	 * 
	 */
	public MyBase getParentBase()
	{
		return myParentBase;
	}
}
