#!/usr/bin/env python3
"""The two Android steps Maven has no plugin for.

unpack TARGET: unzips each AAR of TARGET/aar-files: its classes (classes.jar, libs/*.jar) into TARGET/classes (test AARs
into TARGET/test-aar-classes), its res/, assets/ and manifest into TARGET/aar/NAME.
resources APP_DIR LIBS_TARGET APP_TARGET: compiles the libraries' and the app's res/ with aapt2, links them against
Debian's framework-res.apk into APP_TARGET/resources.ap_, writes R.java for the app's packages and every library package
(one id space) to APP_TARGET/generated-sources/r, and the Robolectric config to APP_TARGET/classes.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['de.renmezo.galileo', 'de.renmezo.oasisplayer', 'com.galtezo.core.recyclerview', 'de.peltezo.owa.lib', 'ads', 'player',
                'resources']
TEST_AARS = ('monitor-',)


def unzip_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir():
                continue
            path = os.path.join(dest, entry.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            content = jar.read(entry)
            if entry.filename.startswith('META-INF/services/') and os.path.exists(path):
                content = open(path, 'rb').read().rstrip(b'\n') + b'\n' + content
            with open(path, 'wb') as out:
                out.write(content)


def unpack(target):
    for aar in sorted(glob.glob(os.path.join(target, 'aar-files', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        classes = os.path.join(target, 'test-aar-classes' if name.startswith(TEST_AARS) else 'classes')
        keep = os.path.join(target, 'aar', name)
        shutil.rmtree(keep, ignore_errors=True)
        os.makedirs(keep)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    unzip_jar(z.read(entry), classes)
                elif entry.startswith(('res/', 'assets/')) or entry in ('AndroidManifest.xml', 'R.txt'):
                    if not entry.endswith('/'):
                        z.extract(entry, keep)


def run(*args):
    result = subprocess.run(args, capture_output=True, text=True)
    if result.returncode:
        sys.exit(f'{" ".join(args[:2])} failed:\n{result.stdout}{result.stderr}')


def compile_res(res_dir, out_zip, cached=True):
    if not (cached and os.path.exists(out_zip)):
        run('aapt2', 'compile', '--dir', res_dir, '-o', out_zip)
    return out_zip


def resources(app_dir, libs_target, app_target):
    flat = os.path.join(app_target, 'res-flat')
    os.makedirs(flat, exist_ok=True)
    overlays, packages, assets = [], [], []
    for lib in sorted(glob.glob(os.path.join(libs_target, 'aar', '*'))):
        if os.path.basename(lib).startswith(TEST_AARS):
            continue
        manifest = open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if os.path.isdir(os.path.join(lib, 'res')):
            overlays += ['-R', compile_res(os.path.join(lib, 'res'), os.path.join(flat, os.path.basename(lib) + '.zip'))]
        if os.path.isdir(os.path.join(lib, 'assets')):
            assets.append(os.path.join(lib, 'assets'))
    app_res = os.path.join(app_dir, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        overlays += ['-R', compile_res(app_res, os.path.join(flat, 'app.zip'), cached=False)]
    merged_assets = os.path.join(app_target, 'merged-assets')
    shutil.rmtree(merged_assets, ignore_errors=True)
    os.makedirs(merged_assets)
    for directory in assets + [os.path.join(app_dir, 'src', 'main', 'assets')]:
        if os.path.isdir(directory):
            shutil.copytree(directory, merged_assets, dirs_exist_ok=True)
    java = os.path.join(app_target, 'generated-sources', 'r')
    shutil.rmtree(java, ignore_errors=True)
    manifest = os.path.join(app_dir, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(app_target, 'resources.ap_')
    extra = sorted(set(APP_PACKAGES + packages))
    run('aapt2', 'link', '-I', FRAMEWORK, '--manifest', manifest, '-o', apk, '--java', java, '--auto-add-overlay',
        '--extra-packages', ':'.join(extra), '-A', merged_assets, *overlays)
    config = os.path.join(app_target, 'classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write(f'android_merged_manifest={os.path.abspath(manifest)}\n'
                  f'android_merged_assets={os.path.abspath(merged_assets)}\n'
                  f'android_resource_apk={os.path.abspath(apk)}\n'
                  'android_custom_package=de.cellular.galileo\n')


if __name__ == '__main__':
    if sys.argv[1] == 'unpack':
        unpack(sys.argv[2])
    else:
        resources(*sys.argv[2:5])
