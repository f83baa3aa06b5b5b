// Refractions: the light colour through the water fog, added to the bottom by its alpha.
precision mediump float;

uniform float u_fogDensityAtBottomNeg;
uniform vec4 u_fogColorAtBottom;
uniform vec4 u_lightDiffuse;

varying float v_light;

void main()
{
  vec3 color = mix(u_fogColorAtBottom.rgb, u_lightDiffuse.rgb, u_fogDensityAtBottomNeg);
  gl_FragColor = vec4(color, u_lightDiffuse.a * v_light);
}
