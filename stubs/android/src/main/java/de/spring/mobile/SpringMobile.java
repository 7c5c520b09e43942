// Stand-in for the spring mobile measurement client (served by no registry): a type only.
package de.spring.mobile;

public class SpringMobile {
}
