/*
 * Builds text descriptors for methods found by reflection and packs them into a byte array. For a
 * class, it keeps the concrete, non-synthetic declared methods, but switches to only the annotated
 * ones once any carries the given annotation. Each method is written as its name, its parameter
 * and return types, and a static flag, and each class entry starts with its name in slash form.
 * The static block must set the key fields through initKeys before filling the primitive-name
 * lookup that typeDescriptor reads, because both decoding helpers read those fields.
 */
package util.collections;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import util.runtime.cipher.common.ArrayMixer;

/**
 * Member descriptor factory methods.
 */
public final class MemberDescriptors {

    /**
     * A Class becomes a list of its selected methods and a Method becomes a single key; anything
     * else, including null, fails the instanceof checks and throws IllegalArgumentException.
     */
    public static String describeMember(Object member, Class<? extends Annotation> annotationType) {
        if ((member instanceof Class)) {
            return describeAnnotatedMethods((Class) member, annotationType);
        }
        else if ((member instanceof Method)) {
            return memberKey((Method) member);
        }
        else throw new IllegalArgumentException();
    }

    /**
     * Selection trace, in getDeclaredMethods order: plain a gives [a]; annotated b clears the list
     * and gives [b]; plain c is then skipped, so the result is [b]. If nothing is annotated or
     * annotationType is null, every concrete non-synthetic method is kept.
     */
    public static Method[] getAnnotatedMethods(Class<?> handlerType, final Class<? extends Annotation> annotationType) {
        final ObjectList<Method> methods = new ObjectList<Method>();
        boolean overloaded = false;
        for (final Method method : handlerType.getDeclaredMethods()) {
            // Abstract methods are skipped here because methodDescriptor throws on them.
            if ((method.isSynthetic()) || (Modifier.isAbstract(method.getModifiers()))) {
                continue;
            }
            if ((annotationType != null) && (method.isAnnotationPresent(annotationType))) {
                // The first annotated method discards the unannotated ones collected so far.
                if (overloaded == false) {
                    methods.clear();
                    overloaded = true;
                }
                methods.add(method);
            }
            else if (overloaded == false) {
                methods.add(method);
            }
        }
        return (Method[]) methods.toArray(new Method[methods.sizeOf()]);
    }

    /**
     * Produces the class name followed by comma-separated method descriptors, or an empty string
     * when no method qualifies, which encodeMethods then skips.
     */
    public static String describeAnnotatedMethods(Class<?> member, Class<? extends Annotation> annotationType) {
        Method[] methods = getAnnotatedMethods(member, annotationType);
        StringBuilder d = new StringBuilder();
        if (methods.length > 0) {
            d.append(member.getName().replace('.', '/')).append(',');
            for (int i = 0, length = methods.length; i < length; ++i) {
                d.append(methodDescriptor(methods[i])).append(',');
            }
            // Drops the comma left after the last descriptor.
            d.deleteCharAt(d.length() - 1);
        }
        return d.toString();
    }

    /**
     * For an instance method String name(Object) in class a.B this gives
     * "a/B,name|(Ljava/lang/Object;)Ljava/lang/String;|0".
     */
    public static String memberKey(Method method) {
        return method.getDeclaringClass().getName().replace('.', '/') + ',' + methodDescriptor(method);
    }

    public static String methodDescriptor(Method method) {
        if (Modifier.isAbstract(method.getModifiers())) throw new IllegalArgumentException();
        StringBuilder md = new StringBuilder();
        md.append(method.getName()).append('|').append('(');
        Class<?>[] parameterTypes = method.getParameterTypes();
        for (int i = 0, length = parameterTypes.length; i < length;) {
            md.append(typeDescriptor(parameterTypes[i]));
            ++i;
        }
        md.append(')').append(typeDescriptor(method.getReturnType())).append('|');
        int flag = 1;
        boolean isInstance = !Modifier.isStatic(method.getModifiers());
        if (isInstance) flag = 0;
        // Flag is 1 for static methods and 0 for instance methods.
        md.append(flag);
        return md.toString();
    }

    /**
     * Because Class.isPrimitive is true for void, a void return type also goes through the lookup
     * table.
     */
    public static String typeDescriptor(Class<?> clazz) {
        String descriptor;
        if (clazz.isPrimitive()) {
            descriptor = lookup.get(clazz.getName());
        }
        else if (clazz.isArray()) {
            // Array class names are already in descriptor form with dots, such as
            // "[Ljava.lang.String;", so only the dots are replaced.
            descriptor = clazz.getName().replace('.', '/');
        }
        else descriptor = 'L' + clazz.getName().replace('.', '/') + ';';
        return descriptor;
    }

    // Looked up by primitive type name in typeDescriptor.
    private static final HashMap<String, String> lookup;

    static {
        // Runs before the table is built because the decoding helpers below read the key fields.
        initKeys();
        lookup = new HashMap<String, String>();
        lookup.put(decryptString("", "", 1292559439, (char) 0, "").intern(),
                decodeChars("", 14621).intern());
        lookup.put(decodeChars("", 24793).intern(),
                decryptString("", "", 1146321693, (char) 62776, "").intern());
        lookup.put(decodeChars("", 63211).intern(),
                decryptString("", "", 855252877, (char) 3390, "").intern());
        lookup.put(decryptString("", "", -2006602656, (char) 8364, "").intern(),
                decryptString("", "", -1413883867, (char) 37330, "").intern());
        lookup.put(decodeChars("", 42197).intern(),
                decryptString("", "", 965369591, (char) 19036, "").intern());
        lookup.put(decodeChars("", 61979).intern(),
                decodeChars("", 20903).intern());
        lookup.put(decryptString("", "", 124112657, (char) 26238, "").intern(),
                decryptString("", "", 62569643, (char) 13072, "").intern());
        lookup.put(decryptString("", "", 0, (char) 253, "").intern(),
                decryptString("", "", 1831500941, (char) 30531, "").intern());
        lookup.put(decryptString("", "", 0, (char) 62122, "").intern(),
                decryptString("", "", -2139211557, (char) 48058, "").intern());
    }

    /**
     * These fields have no initializers, so the values set by initKeys in the earlier static block
     * stay in place; adding initializers here would reset them after the table is built.
     */
    private static long keyLong;
    private static long keyCounter;
    private static int  keyInt;
    private static char keyChar;

    /**
     * Empty keys are skipped, and the rest are joined with ':' and ended with NUL, so keys "X" and
     * "Y" give "X:Y\0". A null or empty list, or one whose keys are all empty, yields the single
     * byte 0.
     */
    public static byte[] encodeMethods(ObjectList methods, Class<? extends Annotation> annotationType)
            throws UnsupportedEncodingException {
        if (methods != null && methods.isEmpty() == false) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = methods.sizeOf(); i < length; ++i) {
                String key = describeMember(methods.get(i), annotationType);
                if (key.length() == 0) continue;
                sb.append(key).append(':');
            }
            int length = sb.length();
            // Case 0 means at least one key was appended.
            switch (length == 0?1:0) {
                case 0:
                    // The trailing separator becomes a NUL terminator.
                    sb.setCharAt(length-1, '\0');
                    return sb.toString().getBytes(decodeChars("", 23081).intern());
                default:
                    return new byte[]{0};
            }
        }
        else return new byte[]{0};
    }

    public static byte[] encodeAll(ObjectList cardProviders) throws UnsupportedEncodingException {
        // Uses MethodMarker as the annotation that narrows each class's methods.
        return encodeMethods(cardProviders, MethodMarker.class);
    }

    /**
     * Resets the counter and sets the fixed key values that both decoding helpers read.
     */
    static void initKeys() {
        keyLong = -6591885301248034665L;
        keyCounter = 0L;
        keyInt = 0;
        keyChar = '\uf9f2';
    }

    private static String decryptString(String lastName, String firstName, int mask, char base, String erase) {
        char[] extra = erase != null ? erase.toCharArray() : null;
        char[] key = firstName != null ? firstName.toCharArray() : null;
        char[] data = lastName != null ? lastName.toCharArray() : null;

        // Works on copies, so the caller's arrays are left unchanged.
        char[] a = key.clone();
        char[] b = extra.clone();

        a[0] ^= base;
        b[2] += (char) mask;

        char[] s = new char[data.length];
        for (int i = 0, length = data.length; i < length; ++i) {
            // Mixes both arrays again for each index before a[(i+3)%4] is read, so index 0 uses
            // a[3].
            ArrayMixer.mix(a, b, i);
            s[i] = (char) (data[i] ^ a[(i+3)%4] ^ keyCounter ^ keyInt ^ keyChar);
        }

        return new String(s);
    }

    /**
     * Each char is XORed with its index times key and with keyLong, then cut to 16 bits; index 0
     * gets only keyLong.
     */
    private static String decodeChars(String hash, int key) {
        char[] chars = (hash != null ? hash.toCharArray() : null);
        int mask = key;
        char[] decoded = new char[chars.length];
        for (int i = 0, length = chars.length; i < length; ++i)
            decoded[i] = (char) (chars[i] ^ (i * mask) ^ keyLong);

        return new String(decoded);
    }
}
