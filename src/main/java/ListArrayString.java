import java.util.ArrayList;

public class ListArrayString  {

    ArrayList<String> array = new ArrayList<String>();
    
    // pridani nebo predani cesty
    public void addPath(String path) {
        array.add(path);
    }
    
    // vraceni minule cesty
    public String getBackPath() {
        String path = null;
        if (array.size()>1) {
            // vezmi drive navstivenou path a posledni dve odstran
            path = array.get(array.size()-2);
            array.remove(array.size()-1);
            array.remove(array.size()-1);
        }
        return path;
    }
    
    // je to pripustne navratit se drive?
    public boolean isBackPath() {
        int i = array.size();
        if (i>1) {
            return true;
        } else {
            return false;
        }
    }
    
}
