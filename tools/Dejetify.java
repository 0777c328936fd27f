// Reverse-jetifier: rewrites androidx.lifecycle / androidx.arch.core classes (2.0.0) back to the
// android.arch.* names (== 1.1.1 API) that Support Library 28.0.0 links against.
// Run as a JDK 11+ single-file program:  java -cp asm.jar:asm-commons.jar:asm-tree.jar Dejetify.java OUT_DIR in1.jar in2.jar ...
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Dejetify {
  /**
   * Each pair maps an old package prefix to a new one, and a name is rewritten by the first pair
   * whose prefix it starts with; for example androidx/lifecycle/LiveData becomes
   * android/arch/lifecycle/LiveData, and any name outside the three prefixes passes through
   * unchanged.
   */
  static final String[][] MAP = {
    {"androidx/lifecycle/", "android/arch/lifecycle/"},
    {"androidx/arch/core/", "android/arch/core/"},
    {"androidx/annotation/", "android/support/annotation/"},
  };
  static String map(String n) {
    for (String[] m : MAP) if (n.startsWith(m[0])) return m[1] + n.substring(m[0].length());
    return n;
  }
  public static void main(String[] a) throws Exception {
    Path out = Paths.get(a[0]);
    // The ClassRemapper applies this same prefix table to every internal name a class refers to,
    // not only to its own name.
    Remapper r = new Remapper() { @Override public String map(String internalName) { return Dejetify.map(internalName); } };
    int n = 0;
    for (int i = 1; i < a.length; i++) {
      try (ZipInputStream z = new ZipInputStream(new FileInputStream(a[i]))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          // Directories and non-class entries are skipped, so resources in the input jars never
          // reach OUT_DIR.
          if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
          byte[] b = z.readAllBytes();
          ClassReader cr = new ClassReader(b);
          // Flags 0 mean frames and max sizes are not recomputed; the reader's existing frames are
          // passed through with their names remapped.
          ClassWriter cw = new ClassWriter(0);
          cr.accept(new ClassRemapper(cw, r), 0);
          // The entry name without its six-character ".class" suffix is remapped, so the file
          // lands under the new package folder; a class of the same name in a later jar overwrites
          // an earlier one.
          Path p = out.resolve(map(e.getName().substring(0, e.getName().length() - 6)) + ".class");
          Files.createDirectories(p.getParent());
          Files.write(p, cw.toByteArray());
          n++;
        }
      }
    }
    System.out.println("Dejetify: wrote " + n + " classes to " + out);
  }
}
