/*
 * Reads a visualisation configuration from a properties file found through VisXPort, builds an
 * array of display elements from it, and later places those elements on a panel. loadFileINI opens
 * and parses the file, then calls initMyBases. initMyBases reads the page-wide settings, some of
 * them into static fields of VisXPort, and then creates one element for each numbered "prvek"
 * entry. addMyBasesToPanel works on whatever array the last load left in poleprvku.
 */
import java.awt.Color;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class ListMyBase             // Seznam vsech prvku animace
{
   /**
    * Turns configuration names into absolute URLs and receives the display settings read from the
    * file.
    */
   VisXPort visXPort;
   
   Properties mainINI;                   // konfigurace apletu
   BufferedImage background;             // nactene pozadi pod prvky
   DataColor colorEditor = null;         // definovana barva editace
   /**
    * Starts as an empty array, so calling addMyBasesToPanel before any load adds nothing;
    * initMyBases replaces it with an array of length pocet_zon.
    */
   MyBase poleprvku[];        // vytvorene pole prvku
   /**
    * False while addMyBasesToPanel is adding elements, and true once it has finished.
    */
   boolean zonesInitDone = false;
   /**
    * Reset to empty at the start of each loadFileINI call and set on both of its failure paths.
    */
   String errString;       // text chyby nacitani
   int refresh;            // doba cyklu refresh
   /**
    * Is 0 until initMyBases runs, after which it defaults to 2 when the key is absent.
    */
   int errormode;          // Mod zobrazovani chybove indikace
   DataPlacement dataPlacement;
   
// konstruktor
    public ListMyBase( VisXPort vis )
    {
        visXPort = vis;
        dataPlacement = new DataPlacement();
        poleprvku = new MyBase[0];
        refresh = 5;
        // Must exist before initMyBases, which calls LoadParameters on it without a null check.
        colorEditor = new DataColor(Color.WHITE,Color.WHITE);
    }

    /**
     * Returns true only when the file opens, parses and passes initMyBases; on failure, errString
     * holds the reason.
     */
    boolean loadFileINI(String name)
    {
        errString="";
        URL ini_url = visXPort.getAbsUrl( name );
        String strPath = ini_url.toString();               
        // nacteni konfigurace apletu
        System.out.println(strPath);
        try ( InputStream  urlIniStream = ini_url.openStream() )
        {
            // Decodes the file as Windows-1250, so accented text in values is read with that
            // charset.
            mainINI = PropertiesLoader.loadProperties(urlIniStream, "Windows-1250");
            // A false result from initMyBases means the file is not a visualisation file; the
            // stream is closed on every path.
            if( ! initMyBases() )
            {
                errString = "nejedna se o soubor vizualizace ("+ strPath + ")";
                return false;
            }
            System.out.println( "Konfigurace nactena ("+strPath+")" );
            return true;
        }  
        catch (IOException e)
        {
            // Reached when opening or reading the URL fails; initMyBases catches its own image
            // IOException, so that one never ends up here.
            errString="Chyba pri nacitani souboru: "+strPath;
            System.out.println("*********************ERROR***************************");
            VisXPort.PrintERROR(errString);
            System.out.println("*****************************************************");
            return false;
        }
    }
    
    /**
     * Depends on mainINI, so it is meaningful only after loadFileINI has parsed a file.
     */
    public boolean initMyBases()
    {
        MyBase polozka;
        
        System.out.println(" ********************INICIALICAZE PRVKU*****************************");
        String obr = mainINI.getProperty( "pozadi" );
        try
        {
            URL url = visXPort.getAbsUrl( obr );
            // If reading fails, the exception is swallowed and background keeps whatever image an
            // earlier load set.
            background = javax.imageio.ImageIO.read(url);
        }
        // Without "pozadi" the URL is null and the page has no background.
        catch (IOException | IllegalArgumentException e){}
        // For example, "refresh=10" gives 10, and a missing key gives 5.
        refresh = Integer.parseInt( mainINI.getProperty( "refresh" , "5") );
        
        colorEditor.LoadParameters( mainINI, "editor" );
        errormode = Integer.parseInt( mainINI.getProperty( "errormode", "2") );
        // These two are static, so the last file loaded sets them for every VisXPort.
        VisXPort.appwindowmode = Long.parseLong( mainINI.getProperty("appwindowmode", "0") );
        VisXPort.apptitulek = mainINI.getProperty("apptitulek", "Vizualizace");
        visXPort.showipmode = Integer.parseInt( mainINI.getProperty("showipmode","1") );
        
        // Inicializuje pocet prvku a jejich pracovni prostor
        int i,zonecount;
        String prvek;
        // This key marks a valid export; without it the method returns before poleprvku is
        // replaced.
        String strPocetZon = mainINI.getProperty("pocet_zon");
        if( strPocetZon==null )
        {
           System.out.println("*********************ERROR***************************");
           VisXPort.PrintERROR("nejedna se o soubor exportu StudioWEB");
           System.out.println("*****************************************************");
           return false;
        }
        zonecount = Integer.parseInt( strPocetZon );
        System.out.println( " Pocet prvku k inicializaci: "+zonecount);
        // Reads the container placement from keys under the "kontejner" prefix.
        dataPlacement.LoadParameters(mainINI, "kontejner");
        
        // vytvoření pole všech nadefinovaných prvků
        poleprvku = new MyBase[zonecount];
        
        // Fills from the top index down, so pocet_zon=3 reads prvek2, then prvek1, then prvek0.
        // Because the array is already replaced, a failure at prvek1 leaves slot 2 filled and
        // slots 1 and 0 null.
        for (i=zonecount-1; i>=0 ;i--) {
           if(( prvek = mainINI.getProperty( "prvek"+i )) == null){
               JOptionPane.showMessageDialog(null, "Chyba v souboru HTML - nesouhlasi pocet prvku."); 
               // Fails the load, so no null slot reaches addMyBasesToPanel.
               return false;
           }
           // postupne zkousi typy prvku podle jmena, dokud nektery nevytvori objekt
           // Each factory returns null when the name is not its type; the first non-null result
           // wins, so the order of these checks decides which type claims a name that several
           // could accept.
           if( (polozka=MyKalendar.getNewObjectByName( prvek, visXPort)) == null )
           {
              if( (polozka=MyMonitorPOLE.getNewObjectByName( prvek, visXPort)) == null )
              {
     	         if( (polozka=MyMonitorTEST.getNewObjectByName( prvek, visXPort)) == null )
                 {
                    if( (polozka=MyLabel.getNewObjectByName( prvek, visXPort)) == null )
                    {
                       if( (polozka=MyMonitor.getNewObjectByName( prvek, visXPort)) == null )
                       {
                          if( (polozka=MyButton.getNewObjectByName( prvek, visXPort)) == null )
                          {
                             if( (polozka=MyButtonURL.getNewObjectByName( prvek, visXPort)) == null )
                             {
                                if( (polozka=MyNState.getNewObjectByName( prvek, visXPort)) == null )
                                {
                                   if( (polozka=MyProgressBar.getNewObjectByName( prvek, visXPort)) == null )
                                   {
                                      if( (polozka=MySlider.getNewObjectByName( prvek, visXPort)) == null )
                                      {
                                         if( (polozka=MyTextField.getNewObjectByName( prvek, visXPort)) == null )
                                         {
                                            if( (polozka=MyLabelMulty.getNewObjectByName( prvek, visXPort)) == null )
                                            {
                                               if( (polozka=MySpin.getNewObjectByName( prvek, visXPort)) == null )
                                               {
                                                  if( (polozka=MyRadioButton.getNewObjectByName( prvek, visXPort)) == null )
                                                  {
                                                     if( (polozka=MyBitArray.getNewObjectByName( prvek, visXPort)) == null )
                                                     {
                                                        if( (polozka=MyDString.getNewObjectByName( prvek, visXPort)) == null )
                                                        {
                                                           // A null parent component makes the dialog
                                                           // independent of any window.
                                                           JOptionPane.showMessageDialog(null, "Nezname jmeno prvku.");
                                                           // An unknown element name fails the load.
                                                           return false;
                                                        }
                                                     }
                                                  }
                                               }
                                            }
                                         }
                                      }
                                   }
                                }
                             }
                          }
                       }
                    }
                 }
              }
           }
           System.out.println("Inicializace prvku:"+Integer.toString(i));
           // The element receives the shared properties and its own index i.
           polozka.LoadParameters( mainINI, i );
           // Each element starts disabled, and nothing in this method enables it again.
           polozka.setEnabledBase( false );
           poleprvku[i] = polozka;
           VisXPort.Print( "Hotova inicializace prvku"+polozka.getNameWithID() );
        }
        return true;
    }
    
    /**
     * Clears the drawing area first, then adds every element; when noURL is true, MyButtonURL
     * elements are left out.
     */
    void addMyBasesToPanel( Panel panel,boolean noURL )
    {
       zonesInitDone = false;
       visXPort.smazatPlochu();
       // Walks in the same descending order as initialisation.
       for (int i=poleprvku.length-1; i>=0 ;i--)      // Prida vsechny prvky do panelu apletu
       {
          MyBase prvek = poleprvku[i];
          // Compares the exact runtime class name, so only an object whose class is exactly
          // MyButtonURL is skipped; a subclass would still be added.
          if( !noURL || prvek.getClass().getName().compareTo("MyButtonURL") != 0)
          {
              // Adds the element to the panel before its listeners are registered and its size is
              // updated.
              prvek.AddMyBaseToPanel( panel );
              prvek.RegisterMyListeners();
              prvek.updateSize();
          }
       }
       zonesInitDone = true;
       System.out.println( "Hotovy proces pridani prvku do panelu apletu" );
    }
}
