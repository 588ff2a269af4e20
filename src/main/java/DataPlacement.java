/*
 * Holds a component's position and size, defaulting to (10,10) and 100×100 and overridden from the
 * klic_box property.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.util.NoSuchElementException;
import java.util.Properties;

public class DataPlacement {
	private java.awt.Point point;
	private java.awt.Dimension dimension;
	
	public DataPlacement() {
	  point=new Point(10,10);
	  dimension=new Dimension(100,100);
	}
	
	/**
	 * The copy shares the same Point and Dimension objects, so setPosition, setDimension or
	 * LoadParameters on either object changes both.
	 */
	public DataPlacement(DataPlacement mydata) {
		  point=mydata.point;
		  dimension=mydata.dimension;
		}
	
	public void LoadParameters(Properties cfg,String klic) {
	    String param="nenalezeno";
		try {
		    param=cfg.getProperty(klic+"_box");
		    if (param==null) return;
		    ParamParser pp=new ParamParser(param);
		    // Each missing coordinate falls back to its default instead of keeping the previous
		    // value.
		    point.x = pp.getValue("x", 10);
		    point.y = pp.getValue("y", 10);
		    dimension.height = pp.getValue("h", 100);
		    dimension.width = pp.getValue("w", 100);
		} catch (NoSuchElementException ex) {
			System.out.println("Neplatny format vstupnich dat prvku box zony: "+klic+" - "+param);
		}
	}

	public Point getPosition() {
		return point;
	}

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(int width,int height) {
		dimension.width=width;
		dimension.height=height;
	}
	public void setPosition(int x,int y) {
		point.x=x;
		point.y=y;
	}

}
