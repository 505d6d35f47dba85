/*
 * Pairs two strings in final fields; neither is checked for null.
 */
package util.data;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(final String first,final String second){
        this.first=first;
        this.second=second;
    }
}
