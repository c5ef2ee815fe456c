import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

/**
 * Writes the config assets that the SDK unwraps with NeoUtils.base64solu and Base64 (neoConfig,
 * inner_neoconfig, serverConfig) from the plain JSON settings beside this file.
 *
 * Run from the project root: java src/test/config/MakeConfigAssets.java
 *
 * base64solu drops three characters from the text it reads: the first one, and the ones at
 * k = a - 12 - t and b = a + 8 + t, where a = (length - 3) / 2 and t = a % 4. So each asset is
 * the Base64 of the JSON with a filler character placed at those three positions.
 */
public class MakeConfigAssets {
    public static void main(String[] args) throws Exception {
        Path in = Path.of("src/test/config");
        Path out = Path.of("src/main/assets");
        for (String name : new String[]{"neoConfig", "inner_neoconfig", "serverConfig"}) {
            String json = Files.readString(in.resolve(name + ".json"), StandardCharsets.UTF_8);
            Files.writeString(out.resolve(name), wrap(json) + "\n", StandardCharsets.UTF_8);
            System.out.println("wrote " + out.resolve(name));
        }
    }

    public static String wrap(String json) {
        String b64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        int x = b64.length() + 3;
        int a = (x - 3) / 2;
        int t = a % 4;
        int k = a - 12 - t;
        int b = a + 8 + t;
        StringBuilder s = new StringBuilder();
        int next = 0;
        for (int i = 0; i < x; i++) {
            s.append(i == 0 || i == k || i == b ? 'x' : b64.charAt(next++));
        }
        return s.toString();
    }
}
