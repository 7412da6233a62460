/*
 * Empty abstract base; BaseResponse limits its data type parameter to subclasses of it.
 */
package ad.bid;

public abstract class BaseData {

}
