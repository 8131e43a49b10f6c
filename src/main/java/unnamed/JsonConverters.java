/*
 * Builds one static shared store and takes from it a String-typed converter entry.
 */
package unnamed;

public class JsonConverters {

	static final SharedStore converterFactory = SharedStore.of(StoreStrings.get(""));

	public static StoreEntry<Object> stringConverter = converterFactory.entry(HttpClient2.get(""), String.class);
}
