#!/usr/bin/env bash
# Makes R (ludoking.chat.R and the R of each library package with resources) and target/resources.ap_ with
# Debian's aapt, from ../src/main/res and the resources of the AARs copied to target/aars; the package also
# carries ../src/main/assets, which the app's AssetManager reads under Robolectric.
set -euo pipefail
cd "$(dirname "$0")/../app"
out=target/generated-sources/aapt
rm -rf "$out" target/aar-res && mkdir -p "$out" target/aar-res
args=() pkgs=()
for d in target/aars/*/; do
  a=$(ls "$d"*.aar 2>/dev/null | head -1) || true
  [ -n "$a" ] || continue
  n=$(basename "$d"); x=target/aar-res/$n
  mkdir -p "$x" && (cd "$x" && unzip -qo "../../../$a" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -d "$x/res" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  # The android.support AARs are here for their classes only (Glide 3, ARouter, emojicon call them); their
  # resources repeat AndroidX's attributes. appcompat-v7's classes load its R: AndroidX appcompat's names, and
  # the text-select handles and a colour that AndroidX renamed, taken from its res.
  case "$p" in
    android.support.v7.appcompat)
      pkgs+=("$p"); mkdir -p "$x/renamed/values"
      (cd "$x/res" && cp --parents drawable-*/abc_text_select_handle_*_mtrl_*.png ../renamed)
      { echo '<resources>'; grep 'name="abc_input_method_navigation_guard"' "$x/res/values/values.xml"; echo '</resources>'; } \
        >"$x/renamed/values/colors.xml"
      args+=(-S "$x/renamed"); continue ;;
    android.support*|android.arch*) continue ;;
  esac
  # aapt 1 can't read a few forms that AAR res use: <id> tags, format= on android: attrs, forward @id refs.
  find "$x/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr (format="[^"]*" )name="(android:[^"]*)"#<attr name="\2"#' \
    -e 's#"@id/#"@+id/#g'
  args+=(-S "$x/res")
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" butterknife | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  -A ../src/main/assets "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$out" --extra-packages "$extra" \
  -F target/resources.ap_
