#!/usr/bin/perl
# Rewrites a copied res/ folder so that aapt v1 (Debian, Android 10) and framework-res API 29 accept it.
# usage: res-fixup.pl RESDIR MAX_API FRAMEWORK_ATTRS_FILE (public android:attr names of framework-res, one a line)
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my ($dir, $max, $attrsfile) = @ARGV; $max //= 29;
my %fw; if ($attrsfile) { open my $a, '<', $attrsfile or die "$attrsfile: $!"; while (<$a>) { chomp; $fw{$_} = 1 } }
my $unknown = sub { my $n = shift; %fw && !$fw{$n} };
# 1. drop resource folders qualified for API levels above MAX_API (values-v31, drawable-v33, ...)
opendir(my $dh, $dir) or die "$dir: $!";
for my $d (readdir $dh) {
  next unless -d "$dir/$d" && $d =~ /-v(\d+)(?:-|$)/;
  remove_tree("$dir/$d") if $1 > $max;
}
closedir $dh;
my @files; find(sub { push @files, $File::Find::name if /\.xml$/i }, $dir);
# 2. <macro> (aapt2 only): collect, then inline every @macro/name reference
my %macro;
for my $f (grep { m{/values[^/]*/[^/]+$} } @files) {
  open my $fh, '<', $f or die; local $/; my $t = <$fh>; close $fh;
  $macro{$1} = $2 while $t =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs;
}
for my $f (@files) {
  open my $fh, '<', $f or die; local $/; my $t = <$fh>; close $fh; my $o = $t;
  for (1..5) { last unless $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge }
  $t =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}gs;
  # 3. <id name="x"/> shorthand -> <item type="id" name="x"/>
  $t =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  $t =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  # 4. re-declared framework attrs may not carry a format: <attr format=".." name="android:x"/>
  $t =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")}{$1$2}g;
  $t =~ s{(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
  # 5. a percentage in <dimen> (aapt2 accepts it): write it as a typed fraction item
  $t =~ s{<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  # 6. aapt v1 resolves ids file by file: a forward "@id/x" (defined later or in another file) fails;
  #    "@+id/x" declares it if needed (not in values/, where @+id is not allowed)
  $t =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/values[^/]*/[^/]+$};
  # 7. framework attributes newer than framework-res (android:lStar is API 31): drop their uses
  if (%fw) {
    if ($f =~ m{/values[^/]*/[^/]+$}) {
      # in a <declare-styleable> keep the slot: an own attr named android_X makes aapt write the same
      # R.styleable.Foo_android_X field the library code reads (never set, so hasValue() is false)
      $t =~ s{<attr\s+name="android:([A-Za-z0-9_]+)"\s*/>}{$unknown->($1) ? "<attr name=\"android_$1\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>" : $&}ge;
      $t =~ s{[ \t]*<item\s+name="android:([A-Za-z0-9_]+)"\s*>[^<]*</item>[ \t]*\n?}{$unknown->($1) ? '' : $&}ge;
    } else {
      $t =~ s{\s+android:([A-Za-z0-9_]+)="[^"]*"}{$unknown->($1) ? '' : $&}ge;
    }
  }
  if ($t ne $o) { open my $w, '>', $f or die; print $w $t; close $w }
}
