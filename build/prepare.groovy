// Build step (generate-sources): unpacks the AARs so their classes.jar is on the class path, rewrites the
// kotlin-android-extensions compiler plugin for kotlin-maven-plugin, and makes R with Debian's aapt.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.*
import org.objectweb.asm.commons.*
import java.util.zip.*

def base = project.basedir
def target = new File(project.build.directory)
def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); f.bytes = zf.getInputStream(e).bytes }
        }
    }
}

// 1. AARs: classes.jar on the class path, res/ and package for aapt.
def resDirs = []
def packages = []
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aars/${a.groupId}_${a.artifactId}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        unzip(a.file, dir)
        // aapt 29 refuses format= on android: attributes and forward @id/ references in library files.
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.getText('UTF-8')
            def n = t.replaceAll(/(<attr name="android:[^"]+") format="[^"]*"/, '$1')
            if (f.parentFile.name.startsWith('layout')) n = n.replace('"@id/', '"@+id/')
            if (n != t) f.setText(n, 'UTF-8')
        }
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) { new ZipOutputStream(new FileOutputStream(jar)).close() }
    a.file = jar
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    if (res.exists() && res.list().length > 0) resDirs << res
    packages << pkg
}

// 2. kotlin-android-extensions for the unshaded compiler of kotlin-maven-plugin.
def kae = project.artifacts.find { it.artifactId == 'kotlin-android-extensions' }
def kaeOut = new File(target, 'kotlin-android-extensions.jar')
if (!kaeOut.exists()) {
    def remapper = new Remapper() {
        String map(String name) { name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring(21) : name }
    }
    new ZipOutputStream(new FileOutputStream(kaeOut)).withCloseable { out ->
        new ZipFile(kae.file).withCloseable { zf ->
            zf.entries().each { e ->
                if (e.directory) return
                def bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    ClassVisitor cv = new ClassRemapper(cw, remapper)
                    if (e.name.endsWith('AndroidComponentRegistrar$Companion.class')) {
                        def inner = cv
                        cv = new ClassVisitor(Opcodes.ASM9, inner) {
                            MethodVisitor visitMethod(int acc, String name, String desc, String sig, String[] ex) {
                                def mv = super.visitMethod(acc, name, desc, sig, ex)
                                if (name != 'reportRemovedError') return mv
                                mv.visitCode(); mv.visitInsn(Opcodes.RETURN); mv.visitMaxs(0, 2); mv.visitEnd()
                                return null
                            }
                        }
                    }
                    new ClassReader(bytes).accept(cv, 0)
                    bytes = cw.toByteArray()
                }
                out.putNextEntry(new ZipEntry(e.name)); out.write(bytes); out.closeEntry()
            }
        }
    }
}

// 3. R for the app and every library package, and the resource table Robolectric loads.
def gen = new File(target, 'generated-sources/r'); gen.mkdirs()
def ap = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', "$base/src/main/AndroidManifest.xml", '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', "$base/src/main/res", '-A', "$base/src/main/assets"]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', (packages + ['com.pos.fuyu']).unique().join(':'), '-J', gen.path, '-F', ap.path]
def p = cmd.execute()
def err = new StringBuffer(); p.consumeProcessErrorStream(err); p.inputStream.text
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
def props = new File(target, 'test-config/com/android/tools/test_config.properties')
props.parentFile.mkdirs()
props.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\nandroid_resource_apk=${ap.path}\n" +
        "android_custom_package=com.elrazo.bonanza\n"
new File(target, 'classpath.txt').text = project.artifacts.findAll { it.artifactHandler.addedToClasspath && it.scope != "test" }*.file*.path.join(':')

