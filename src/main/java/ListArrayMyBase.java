/*
 * Holds the ListMyBase lists of the open views and walks all their elements as one sequence. Call
 * resetPosition first, then call getNextPrvek until it returns null.
 */
import java.util.ArrayList;

public class ListArrayMyBase  {

    /**
     * indexpole and indexitem form the walk's cursor.
     */
    ArrayList<ListMyBase> array = new ArrayList<ListMyBase>();
    int indexpole;
    int indexitem;
    
    // pridani dynamickeho seznamu
    public void addList(ListMyBase listBase) {
        array.add(listBase);
    }
    
    // odstraneni dynamickeho seznamu
    public void removeList(ListMyBase listBase) {
        for (int i=0;i<array.size();i++) {
            // Matches by identity and removes only the first match.
            if (array.get(i)==listBase) {
                array.remove(i);
                break;
            }
        }
    }
    
    public void removeAll() {
        while (array.size()>0) {
            array.remove(0);
        }
    }
    
    // reset indexu i prohledavani
    public void resetPosition() {
        indexpole = 0;
        indexitem = 0;
    }
    
    // nalezeni dalsiho prvku, null pokud nejsou dalsi prvky
    public MyBase getNextPrvek() {
        MyBase item = null;
        if (indexpole < array.size()) {
            ListMyBase list = array.get(indexpole);
            if (list!=null) {
                if (indexitem < list.poleprvku.length) {
                    // hodnota existuje
                    item = list.poleprvku[indexitem];
                    indexitem++;
                } else {
                    // nejsou dalsi prvky
                    indexitem = 0;
                    indexpole++;
                    // The recursion skips used-up and empty lists, and a null list stops the walk
                    // with null.
                    item = getNextPrvek();      // dalsi pole
                }
            }
        }
        return item;
    }
    
}
