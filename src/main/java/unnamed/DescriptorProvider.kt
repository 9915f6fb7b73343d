/*
 * Declares one method that returns an AdRequestBuilder from each implementer.
 */
package unnamed

interface DescriptorProvider {

    fun getDescriptor(): AdRequestBuilder

}
