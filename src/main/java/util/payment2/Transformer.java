package util.payment2;

/*
 * Transformer as object-to-object converter
 * */
public interface Transformer<R, P> {
    P apply(R obj);
}
